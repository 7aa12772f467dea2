/*
 * Contact entry of name, phone and note, all public strings.
 */
package com.d3.liwei.bean;

public class MyContactsBean {
    public String name;
    public String phone;
    public String note;
}
