/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener, which
 * no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 条件选择监听: the chosen index of each of the three wheels.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
