package com.d3.liwei.bean;

/**
 * 本机发出消息或标记已读后发出，会话列表据此刷新。Holds no fields.
 */
public class SocketSendBean {
}
