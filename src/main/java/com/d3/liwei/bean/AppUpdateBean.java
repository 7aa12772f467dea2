/*
 * Holds one update check answer: two flags that decide whether and how the update dialog appears,
 * the text to show, and where to download the new build.
 */
package com.d3.liwei.bean;

/**
 * 版本更新信息。Either flag opens the update dialog; forceUpdate also hides "later".
 */
public class AppUpdateBean {

    /**
     * When both flags are false, no update is offered.
     */
    private boolean forceUpdate;
    private boolean softUpdate;
    private String message;//更新说明
    private String url;//下载地址

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSoftUpdate() {
        return softUpdate;
    }

    public void setSoftUpdate(boolean softUpdate) {
        this.softUpdate = softUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
