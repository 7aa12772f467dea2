/*
 * Holds one success flag, set by the constructor and publicly writable.
 */
package com.d3.liwei.bean.bus;

public class PayBus {
    public boolean isSuccess;

    public PayBus(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
