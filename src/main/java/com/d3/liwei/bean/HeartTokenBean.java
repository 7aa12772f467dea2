/*
 * Holds an access key and a secret key as two strings. Each is set and read through its own
 * accessor pair, with no checks or copies.
 */
package com.d3.liwei.bean;

/**
 * 长连接网关的签名密钥
 */
public class HeartTokenBean {

    private String accessKey;
    private String secretKey;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
