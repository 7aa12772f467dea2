package com.d3.liwei.bean.bus;

//更新背景图片
public class UpdateBackBus {
}
