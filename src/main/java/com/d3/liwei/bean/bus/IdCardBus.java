/*
 * Pairs an integer type code with a URL string; both fields are public.
 */
package com.d3.liwei.bean.bus;

public class IdCardBus {
    public int type;
    public String url;

    public IdCardBus(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
