/*
 * Holds one order's details: number, owner, event title, place, start time and emoji, ticket
 * count, amount, creation time, status and ticket ids. Every field except ticketIds is reached
 * through an accessor pair. ticketIds is a public field with no accessors.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {

    private String orderNo;
    private String userId;
    private String eventTitle;
    private String eventLocation;
    /**
     * Both this and createdTime are longs. Nothing here fixes which time unit either one uses.
     */
    private long eventStartTime;
    private String eventEmoji;
    private int count;//票数
    /**
     * 金额，单位分
     */
    private int amount;
    private long createdTime;
    /**
     * 已过期、已支付、待支付、可使用、退款中…, matched by prefix.
     */
    private String status;
    /**
     * 每张票一个id，二维码里带上它。
     */
    public List<String> ticketIds;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEmoji() {
        return eventEmoji;
    }

    public void setEventEmoji(String eventEmoji) {
        this.eventEmoji = eventEmoji;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
