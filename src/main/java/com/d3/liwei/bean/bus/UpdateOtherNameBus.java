package com.d3.liwei.bean.bus;

//更新对方备注
public class UpdateOtherNameBus {
}
