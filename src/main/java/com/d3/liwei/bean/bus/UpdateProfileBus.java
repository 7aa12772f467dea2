package com.d3.liwei.bean.bus;

//更新个人信息
public class UpdateProfileBus {
}
