package com.d3.liwei.bean.bus;

//重置密码
public class ResPasswordBus {
}
