/*
 * Mutable holder for one event's details: ids of the event state, owner and group, text and emoji,
 * address parts with latitude and longitude, start, end, created and updated times, subscription
 * limits, price and order references. Every field is private and has one getter and one setter
 * that read or assign it directly with no validation. A read therefore returns what was last set
 * or the Java default (null, 0, 0.0, false). Fields typed Object or List<?> carry no structure
 * here, so readers must check and cast what they get.
 */
package com.d3.liwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so Java derives one from the class
 * shape; adding, removing or retyping fields makes instances serialized earlier fail to read back.
 * Writing also needs the runtime values held in the Object and List fields to be serializable,
 * otherwise it throws NotSerializableException.
 */
public class EventDetailBean implements Serializable {

    private String emoji;
    private String eventStateId;
    private String userId;
    private String groupId;
    private String groupAvatarUrl;
    private String title;
    private String details;
    /**
     * A primitive double defaults to 0.0, so an unset latitude or longitude reads as a real point
     * at 0 and cannot be told apart from it.
     */
    private double latitude;
    private String avatarUrl;
    private String eventStateType;
    /**
     * Primitive longs: an absent createdTime or updatedTime reads as 0, never null.
     */
    private long createdTime;
    private long updatedTime;
    private String street;
    /**
     * Read through getSystem, not an is-prefixed getter; callers and reflection lookups must use
     * that name.
     */
    private boolean system;
    private String eventType;
    private String label;
    private boolean limited;
    /**
     * The like count is kept as a String, so it can be null and must be parsed before any
     * arithmetic; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String numberOfLikes;
    private String relationship;
    private Object following;
    /**
     * No relation between actualSubscribers, maxSubscribers and subscriptionsPerUser is checked
     * here; actualSubscribers may be set above maxSubscribers.
     */
    private int actualSubscribers;
    private int subscriptionsPerUser;
    /**
     * Subscription times are Object while startTime and endTime are long, so the two pairs cannot
     * be compared without first checking the runtime type.
     */
    private Object subscriptionStartTime;
    private Object subscriptionEndTime;
    private String city;
    private String country;
    private String province;
    private String posterUrl;
    private double longitude;

    private String orderNo;
    /**
     * The accessors are isActor and setActor, so a lookup by JavaBeans rules finds a property
     * named actor, while anything reading fields by name sees isActor. The same split applies to
     * isFilmExist and filmExist.
     */
    private boolean isActor;
    private boolean isFilmExist;
    private String orderId;
    /**
     * Nothing here keeps startTime at or before endTime.
     */
    private long endTime;
    private long startTime;
    private int maxSubscribers;
    /**
     * No check ties limitedNumberOfFree to maxSubscribers or to price.
     */
    private int limitedNumberOfFree;
    /**
     * Price is an int, so no fractional amount can be stored here.
     */
    private int price;

    /**
     * Through a List<?> reference only null can be added; elements are read back as Object.
     */
    private List<?> orderIds;

    /**
     * These four Object fields, like following, accept any value; their setters store exactly what
     * is passed, including null.
     */
    private Object culturalOntology;
    private Object eventCategories;
    private Object labels;
    private Object helperActors;


    public boolean isActor() {
        return isActor;
    }

    public void setActor(boolean actor) {
        isActor = actor;
    }

    public boolean isFilmExist() {
        return isFilmExist;
    }

    public void setFilmExist(boolean filmExist) {
        isFilmExist = filmExist;
    }

    public int getActualSubscribers() {
        return actualSubscribers;
    }

    public void setActualSubscribers(int actualSubscribers) {
        this.actualSubscribers = actualSubscribers;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public Object getCulturalOntology() {
        return culturalOntology;
    }

    public void setCulturalOntology(Object culturalOntology) {
        this.culturalOntology = culturalOntology;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Object getEventCategories() {
        return eventCategories;
    }

    public void setEventCategories(Object eventCategories) {
        this.eventCategories = eventCategories;
    }

    public String getEventStateId() {
        return eventStateId;
    }

    public void setEventStateId(String eventStateId) {
        this.eventStateId = eventStateId;
    }

    public String getEventStateType() {
        return eventStateType;
    }

    public void setEventStateType(String eventStateType) {
        this.eventStateType = eventStateType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getFollowing() {
        return following;
    }

    public void setFollowing(Object following) {
        this.following = following;
    }

    public String getGroupAvatarUrl() {
        return groupAvatarUrl;
    }

    public void setGroupAvatarUrl(String groupAvatarUrl) {
        this.groupAvatarUrl = groupAvatarUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Object getHelperActors() {
        return helperActors;
    }

    public void setHelperActors(Object helperActors) {
        this.helperActors = helperActors;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getLabels() {
        return labels;
    }

    public void setLabels(Object labels) {
        this.labels = labels;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public int getLimitedNumberOfFree() {
        return limitedNumberOfFree;
    }

    public void setLimitedNumberOfFree(int limitedNumberOfFree) {
        this.limitedNumberOfFree = limitedNumberOfFree;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMaxSubscribers() {
        return maxSubscribers;
    }

    public void setMaxSubscribers(int maxSubscribers) {
        this.maxSubscribers = maxSubscribers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberOfLikes() {
        return numberOfLikes;
    }

    public void setNumberOfLikes(String numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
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

    public Object getSubscriptionEndTime() {
        return subscriptionEndTime;
    }

    public void setSubscriptionEndTime(Object subscriptionEndTime) {
        this.subscriptionEndTime = subscriptionEndTime;
    }

    public Object getSubscriptionStartTime() {
        return subscriptionStartTime;
    }

    public void setSubscriptionStartTime(Object subscriptionStartTime) {
        this.subscriptionStartTime = subscriptionStartTime;
    }

    public int getSubscriptionsPerUser() {
        return subscriptionsPerUser;
    }

    public void setSubscriptionsPerUser(int subscriptionsPerUser) {
        this.subscriptionsPerUser = subscriptionsPerUser;
    }

    public boolean getSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getDetailsAppendedUrls() {
        return detailsAppendedUrls;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getDetailsAppendedUrls; null is kept as null.
     */
    public void setDetailsAppendedUrls(List<String> detailsAppendedUrls) {
        this.detailsAppendedUrls = detailsAppendedUrls;
    }

    public List<?> getOrderIds() {
        return orderIds;
    }

    /**
     * Also stores the passed reference as is; a null here makes getOrderIds return null.
     */
    public void setOrderIds(List<?> orderIds) {
        this.orderIds = orderIds;
    }


    /**
     * Declared after the accessors that use them, which Java allows; they behave like the fields
     * at the top.
     */
    private String likeId;
    private String location;
    private String name;

    /**
     * Elements are typed String, unlike orderIds; their contents are not checked.
     */
    private List<String> detailsAppendedUrls;


}
