/*
 * Holds a success flag and an optional code string; the one-argument constructor leaves code null.
 */
package com.d3.liwei.bean.bus;

//微信登录
public class WxLoginBus {

    public boolean isSuccess;
    public String code;

    public WxLoginBus(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public WxLoginBus(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
