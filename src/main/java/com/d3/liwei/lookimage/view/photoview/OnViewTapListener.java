package com.d3.liwei.lookimage.view.photoview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the ImageView
 * is tapped with a single tap.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the ImageView, tapping on empty space will not be callback.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the of the ImageView.
     * @param y    - where the user tapped from the top of the ImageView.
     */
    void onViewTap(View view, float x, float y);

}
