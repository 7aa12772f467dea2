/*
 * Holds a temporary storage credential made of five strings: access key, secret key, session
 * token, region and bucket. Each is stored and returned unchanged through its accessor pair.
 */
package com.d3.liwei.bean;

/**
 * S3临时凭证。S3Util keeps one per featureType for the life of the process.
 */
public class S3Token {

    private String accessKey;
    private String secretKey;
    /**
     * Temporary S3 credentials require the session token to be sent along with the two keys.
     * Requests signed with the keys alone are rejected.
     */
    private String sessionToken;
    private String region;
    private String bucket;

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

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
