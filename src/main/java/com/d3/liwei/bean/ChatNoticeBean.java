/*
 * Holds the JSON inside a notification center message: who the notice is about (their name, avatar
 * and ids), an emoji, an event id, and the line shown in the notification center. Keys here are
 * camelCase, unlike the underscored chat list row.
 */
package com.d3.liwei.bean;

/**
 * 通知中心消息的内容，msg_body里的JSON。
 * userId, or else id, is the user the notice is about.
 */
public class ChatNoticeBean {

    private String avatarUrl;
    private String emoji;
    private String eventId;
    private String userId;
    private String id;
    private String name;
    private String messageInNotificationCenter;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageInNotificationCenter() {
        return messageInNotificationCenter;
    }

    public void setMessageInNotificationCenter(String messageInNotificationCenter) {
        this.messageInNotificationCenter = messageInNotificationCenter;
    }
}
