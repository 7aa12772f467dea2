/*
 * Path entry with an add flag; the one-argument constructor leaves path null.
 */
package com.d3.liwei.bean;

public class UpLoadBean {

    public boolean isAdd;
    public String path;

    public UpLoadBean(boolean isAdd, String path) {
        this.isAdd = isAdd;
        this.path = path;
    }

    public UpLoadBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

}
