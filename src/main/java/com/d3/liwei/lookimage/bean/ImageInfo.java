/*
 * Serializable holder for one image's list ID, thumbnail URL, origin URL and storage bucket
 * string, read and written through getters and setters. Neither URL constructor sets imageId, so
 * it stays 0 until setImageId is called.
 */
package com.d3.liwei.lookimage.bean;

import java.io.Serializable;

/**
 * preview图片信息实体
 */

public class ImageInfo implements Serializable {

    /**
     * 列表中图片的ID
     */
    private int imageId;
    /**
     * 缩略图Url
     */
    private String thumbnailUrl;
    /**
     * 原图Url
     */
    private String originUrl;

    /**
     * 存储桶
     */
    private String s3Type;

    /**
     * Leaves every string null and imageId 0, for filling through setters.
     */
    public ImageInfo() {
    }

    public ImageInfo(String thumbnailUrl, String originUrl, String s3Type) {
        this.thumbnailUrl = thumbnailUrl;
        this.originUrl = originUrl;
        this.s3Type = s3Type;
    }

    /**
     * Leaves s3Type null, unlike the three-argument form.
     */
    public ImageInfo(String thumbnailUrl, String originUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.originUrl = originUrl;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getS3Type() {
        return s3Type;
    }

    public void setS3Type(String s3Type) {
        this.s3Type = s3Type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    @Override
    public String toString() {
        // Prints only the two URLs, so objects differing in imageId or s3Type print alike.
        return "ImageInfo{" +
                "thumbnailUrl='" + thumbnailUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                '}';
    }

}
