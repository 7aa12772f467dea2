/*
 * Wraps a list of event state records. Each record is a flat set of fields filled through setters
 * and read back through getters, with no logic beyond storing and returning a value. Until set,
 * the list and every String field are null, the numbers are 0 and the three flags are false.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 活动(动态)列表：地图上的标记、我的活动、个人主页的活动。
 */
public class EventListInfo {

    private List<EventStatesBean> eventStates;

    public List<EventStatesBean> getEventStates() {
        return eventStates;
    }

    public void setEventStates(List<EventStatesBean> eventStates) {
        this.eventStates = eventStates;
    }

    /**
     * Map markers keep an EventDetailBean's JSON and read it back as this class, so the keys are
     * the ones EventDetailBean uses (isActor, isFilmExist, system).
     */
    public static class EventStatesBean {

        /**
         * An id string kept as received; nothing here checks that it is present or unique.
         */
        private String eventStateId;
        private String userId;
        private String name;
        private String avatarUrl;
        private String emoji;
        private String title;
        /**
         * A long with no unit fixed here. It defaults to 0 when the source leaves it out, which
         * cannot be told apart from a real value of 0.
         */
        private long startTime;
        private String street;
        /**
         * Latitude and longitude are primitive doubles, so a record without coordinates reads as
         * 0.0, 0.0 rather than as missing. Code placing it on a map cannot tell the two cases
         * apart from these fields alone.
         */
        private double latitude;
        private double longitude;
        private String label;
        private boolean system;
        private boolean isActor;
        private boolean isFilmExist;
        private String banner;
        /**
         * 与查看者的关系：SUBSCRIBED, UNSUBSCRIBED, FULL 已满员, EVENT_ENDED 已结束
         */
        private String relationship;

        public String getEventStateId() {
            return eventStateId;
        }

        public void setEventStateId(String eventStateId) {
            this.eventStateId = eventStateId;
        }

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSystem() {
            return system;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }

        /**
         * The actor flag uses the pair isActor/setActor, while the film flag below uses
         * isIsFilmExist/setIsFilmExist. The two booleans therefore do not share one accessor
         * naming pattern.
         */
        public boolean isActor() {
            return isActor;
        }

        public void setActor(boolean actor) {
            isActor = actor;
        }

        public boolean isIsFilmExist() {
            return isFilmExist;
        }

        public void setIsFilmExist(boolean isFilmExist) {
            this.isFilmExist = isFilmExist;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getRelationship() {
            return relationship;
        }

        /**
         * Stored as any String. Comparisons against the listed values must match them exactly,
         * because nothing here validates or normalises the value.
         */
        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }
    }
}
