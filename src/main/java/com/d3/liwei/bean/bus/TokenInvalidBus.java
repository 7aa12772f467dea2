package com.d3.liwei.bean.bus;

//token失效
public class TokenInvalidBus {
}
