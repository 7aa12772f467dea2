/*
 * Package-private callback for drag offsets, fling start and velocities, and scaling around a
 * focus point.
 */
package com.d3.liwei.lookimage.view.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
