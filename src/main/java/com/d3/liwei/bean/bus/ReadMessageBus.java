/*
 * Wraps one integer count passed in through the constructor, publicly writable.
 */
package com.d3.liwei.bean.bus;

//未读信息
public class ReadMessageBus {

    public int count;

    public ReadMessageBus(int count) {
        this.count = count;
    }
}
