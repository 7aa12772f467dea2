package com.d3.liwei.lookimage.view.photoview;

/**
 * Callback when the user swipes the photo to one side, if the image is not zoomed. If the image is zoomed, no callback will be received.
 */
public interface OnViewDragListener {
    /**
     * Same shape as OnGestureListener.onDrag, but public so outside classes can listen.
     */
    void onDrag(float dx, float dy);
}
