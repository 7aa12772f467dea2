/*
 * Pairs a type string with its description, both set at construction.
 */
package com.d3.liwei.bean;

public class EventLookTypeBean {

    public String type;
    public String desc;

    public EventLookTypeBean(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }


}
