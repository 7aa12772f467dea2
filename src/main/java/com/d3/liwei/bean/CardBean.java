/*
 * Carries a shared contact card: the avatar and display name to draw, plus the username and user
 * id of the person on the card, each a plain string read from the card JSON.
 */
package com.d3.liwei.bean;

/**
 * 名片消息(msg_type 10)的内容，msg_body里的JSON。
 */
public class CardBean {

    private String avatarUrl;
    private String displayName;
    private String username;
    private String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
