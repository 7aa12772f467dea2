/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener, which no
 * registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the inflated custom picker layout to set up its views.
 */
public interface CustomListener {
    void customLayout(View v);
}
