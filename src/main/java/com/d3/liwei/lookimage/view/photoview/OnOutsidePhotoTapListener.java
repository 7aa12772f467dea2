package com.d3.liwei.lookimage.view.photoview;

import android.widget.ImageView;

/**
 * Interface definition for callback to be invoked when the Photo is
 * tapped with a single tap.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive where the user taps on a outside view. If that view is null,
     * it will not be called
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
