/*
 * Wraps a list of recommended contacts; the getter returns the stored reference, which is null
 * until set.
 */
package com.d3.liwei.bean;

import java.util.List;

public class ContactRecBean {

    private List<ContactBean> recommendedFriends;

    public List<ContactBean> getRecommendedFriends() {
        return recommendedFriends;
    }

    public void setRecommendedFriends(List<ContactBean> recommendedFriends) {
        this.recommendedFriends = recommendedFriends;
    }
}
