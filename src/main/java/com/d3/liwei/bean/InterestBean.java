/*
 * Interest name with a pressed flag; the one-argument constructor leaves isPress false.
 */
package com.d3.liwei.bean;

public class InterestBean {
    public String name;
    public boolean isPress;

    public InterestBean(String name) {
        this.name = name;
    }
    public InterestBean(String name, boolean isPress) {
        this.name = name;
        this.isPress = isPress;
    }

}
