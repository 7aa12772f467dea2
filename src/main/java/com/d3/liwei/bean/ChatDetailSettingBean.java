/*
 * Settings of one chat with a receiver: receiver id and avatar, pin-to-top, vanish-after-read,
 * message-receiving mode and blocked flag. Each sits behind a getter and setter that assign
 * without checks.
 */
package com.d3.liwei.bean;

public class ChatDetailSettingBean {

    /**
     * receiverId
     * receiverAvatarUrl
     * topChat : 是否设置为置顶聊天
     * vanishChat : 阅后即焚设置
     * messageReceiving：消息接收设置
     */
    private String receiverId;
    private String receiverAvatarUrl;
    private boolean topChat;
    /**
     * Plain int codes whose meanings are not defined here; unset values read as 0.
     */
    private int vanishChat;
    private int messageReceiving;
    /**
     * Not listed in the comment above; defaults to false, as does topChat.
     */
    private boolean blocked;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    /**
     * Stores the string as given; nothing checks that it is a URL.
     */
    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public int getVanishChat() {
        return vanishChat;
    }

    public void setVanishChat(int vanishChat) {
        this.vanishChat = vanishChat;
    }

    public int getMessageReceiving() {
        return messageReceiving;
    }

    public void setMessageReceiving(int messageReceiving) {
        this.messageReceiving = messageReceiving;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
