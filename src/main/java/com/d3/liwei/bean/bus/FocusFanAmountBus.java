/*
 * Carries following and follower counts as strings, both set through the constructor.
 */
package com.d3.liwei.bean.bus;

//关注，粉丝数量改变
public class FocusFanAmountBus {
    public String following;
    public String follower;

    public FocusFanAmountBus(String following, String follower) {
        this.following = following;
        this.follower = follower;
    }
}
