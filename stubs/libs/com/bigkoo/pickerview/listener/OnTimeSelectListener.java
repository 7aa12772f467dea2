/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnTimeSelectListener, which no
 * registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择监听
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
