package com.d3.liwei.bean.bus;

//公告已读
public class NoticeReadBus {
}
