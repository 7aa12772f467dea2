/*
 * Search results where only userAllSearches is typed, as entries of user id, name and avatar URL;
 * the other three are Object.
 */
package com.d3.liwei.bean;

import java.util.List;

public class BUserId {

    public Object privateChatSearches;
    public Object eventStateSearches;
    public Object userSearches;
    public List<UserAllSearchesBean> userAllSearches;

    public static class UserAllSearchesBean {
        public String userId;
        public String name;
        public String avatarUrl;
    }
}
