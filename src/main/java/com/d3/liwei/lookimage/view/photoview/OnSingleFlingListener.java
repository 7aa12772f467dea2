/*
 * Fling callback taking both motion events and both velocities; returns a boolean.
 */
package com.d3.liwei.lookimage.view.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
