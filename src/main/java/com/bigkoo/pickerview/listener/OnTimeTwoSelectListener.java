/*
 * Callback that receives the chosen start and end dates and a View.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择监听
 */
public interface OnTimeTwoSelectListener {
    void onTimeSelect(Date start, Date end, View v);
}
