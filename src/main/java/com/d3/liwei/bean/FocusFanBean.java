/*
 * Pairs a following count and a follower count with a list of relationship entries. Each entry
 * holds a person's id, names, avatar, label and a follow flag. Setters keep the caller's lists and
 * strings, and getters hand them back without copies or checks.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 关注/粉丝(及手机通讯录)列表。The two counts are strings, as the profile sends them.
 */
public class FocusFanBean {

    /**
     * Kept as a String, so the value is shown exactly as received. Adding to or comparing these
     * counts needs parsing first, and the caller must handle a null or non-numeric value.
     */
    private String followingNumber;
    private String followerNumber;
    private List<RelationshipsBean> relationships;

    public String getFollowingNumber() {
        return followingNumber;
    }

    public void setFollowingNumber(String followingNumber) {
        this.followingNumber = followingNumber;
    }

    public String getFollowerNumber() {
        return followerNumber;
    }

    public void setFollowerNumber(String followerNumber) {
        this.followerNumber = followerNumber;
    }

    public List<RelationshipsBean> getRelationships() {
        return relationships;
    }

    public void setRelationships(List<RelationshipsBean> relationships) {
        this.relationships = relationships;
    }

    public static class RelationshipsBean {

        private String id;
        private String name;
        private String username;
        private String avatarUrl;
        private String label;
        /**
         * 我是否关注了他，key isFollowing.
         */
        private boolean isFollowing;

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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * The getter is named isIsFollowing to pair with the field isFollowing. Code that reaches
         * the follow flag by accessor name must use isIsFollowing/setIsFollowing.
         */
        public boolean isIsFollowing() {
            return isFollowing;
        }

        public void setIsFollowing(boolean isFollowing) {
            this.isFollowing = isFollowing;
        }
    }
}
