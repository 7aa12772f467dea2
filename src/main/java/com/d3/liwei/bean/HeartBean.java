/*
 * Holds a single url string, stored and returned as given.
 */
package com.d3.liwei.bean;

/**
 * 长连接地址
 */
public class HeartBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
