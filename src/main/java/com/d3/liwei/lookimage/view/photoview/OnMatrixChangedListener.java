package com.d3.liwei.lookimage.view.photoview;

import android.graphics.RectF;

/**
 * rect is a RectF, so the bounds may be fractional pixel values.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
