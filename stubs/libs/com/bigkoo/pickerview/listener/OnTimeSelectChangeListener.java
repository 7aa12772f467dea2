/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectChangeListener,
 * which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Told the date shown by the wheels each time a wheel moves.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
