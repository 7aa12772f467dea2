/*
 * Search results grouped by kind: private chats each with its matched messages, event states, and
 * two user lists that share one entry type.
 */
package com.d3.liwei.bean;

import java.util.List;

public class SearchBean {
    public List<PrivateChatSearchesBean> privateChatSearches;
    public List<EventStateSearchesBean> eventStateSearches;
    public List<UserSearchesBean> userAllSearches;
    public List<UserSearchesBean> userSearches;

    public static class PrivateChatSearchesBean {
        public String userId;
        public String name;
        public String avatarUrl;
        /**
         * Integer, not int: it may be null, and unboxing a null into an int throws
         * NullPointerException.
         */
        public Integer msgNum;
        public List<MsgsBean> msgs;

        public static class MsgsBean {
            public String msgId;
            public String msgBody;
            /**
             * Time is kept as a String, so it must be parsed before ordering by value.
             */
            public String time;
            public Integer msgType;
            public String userId;
            public String name;
            public String avatarUrl;
        }
    }

    public static class EventStateSearchesBean {
        public String eventStateId;
        public String title;
        public String emoji;
    }

    public static class UserSearchesBean {
        public String userId;
        public String name;
        public String avatarUrl;
    }
}
