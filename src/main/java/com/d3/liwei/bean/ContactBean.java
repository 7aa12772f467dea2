/*
 * Describes one contact as the server lists them: an id and names for display, the avatar, whether
 * they are an actor, a label, and the event emoji fields.
 */
package com.d3.liwei.bean;

/**
 * 活动师联系人。emoji and emojiEventId name the contact's current event, empty when none.
 */
public class ContactBean {

    private String userId;
    private String name;
    private String username;
    private String avatarUrl;
    /**
     * The field keeps the is-prefix as EventDetailBean does, so Gson reads the key isActor.
     */
    private boolean isActor;
    private String label;
    private String emoji;
    private String emojiEventId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The accessor pair is isActor and setActor, dropping the prefix that the field keeps.
     */
    public boolean isActor() {
        return isActor;
    }

    public void setActor(boolean actor) {
        isActor = actor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getEmojiEventId() {
        return emojiEventId;
    }

    public void setEmojiEventId(String emojiEventId) {
        this.emojiEventId = emojiEventId;
    }
}
