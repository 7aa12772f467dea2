/*
 * Holds one user's profile header: id, account number, display name, avatar, label, personal data
 * text, follower and following counts, and a follow flag. Each value is kept and returned
 * unchanged through its accessor pair.
 */
package com.d3.liwei.bean;

/**
 * 用户主页资料。The counts are strings so they can go straight into setText.
 * label is "编辑资料" on one's own profile, else the viewer's relation or group name.
 */
public class UserProfile {

    private String id;
    private String username;//立位号
    private String name;//显示名(备注名或昵称)
    private String avatarUrl;
    private String label;
    /**
     * A single String rather than a structured object, so any layout inside it is up to whoever
     * fills it and whoever reads it.
     */
    private String personalData;
    private String followerNumber;
    private String followingNumber;
    /**
     * Reached through isIsFollowing/setIsFollowing, the same accessor names FocusFanBean uses for
     * its follow flag.
     */
    private boolean isFollowing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPersonalData() {
        return personalData;
    }

    public void setPersonalData(String personalData) {
        this.personalData = personalData;
    }

    public String getFollowerNumber() {
        return followerNumber;
    }

    public void setFollowerNumber(String followerNumber) {
        this.followerNumber = followerNumber;
    }

    public String getFollowingNumber() {
        return followingNumber;
    }

    public void setFollowingNumber(String followingNumber) {
        this.followingNumber = followingNumber;
    }

    public boolean isIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }
}
