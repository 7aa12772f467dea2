/*
 * Callback pair: progress passes a view and a max value; finish ends.
 */
package com.d3.liwei.lookimage.view.listener;

import android.view.View;

public interface OnOriginProgressListener {
    void finish(View view);
    void progress(View view, int max);
}
