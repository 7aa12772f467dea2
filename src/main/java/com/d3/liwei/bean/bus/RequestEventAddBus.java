/*
 * Carries one emoji code string in a public field set only by the constructor.
 */
package com.d3.liwei.bean.bus;

/**
 * 选中的表情编码，发布活动和聊天表情弹窗接收。
 */
public class RequestEventAddBus {
    public String emoji;

    public RequestEventAddBus(String emoji) {
        this.emoji = emoji;
    }
}
