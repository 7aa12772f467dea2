/*
 * Holds a list of order summaries. Each summary has an id, event title, place, amount, status,
 * event start time and emoji, all set and read through accessor pairs. The list is null until
 * setOrders is called and is stored as given.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListBean {

    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean {

        /**
         * Named orderId here, while OrderDetailBean names its key orderNo.
         */
        private String orderId;
        private String eventTitle;
        private String eventLocation;
        /**
         * 金额，单位分
         */
        private int amount;
        /**
         * 待支付、已支付、可使用、已退款、退款中, matched by prefix.
         */
        private String status;
        /**
         * A long, defaulting to 0 when the source leaves it out. That default cannot be told apart
         * from a real 0.
         */
        private long eventStartTime;
        private String eventEmoji;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
    }
}
