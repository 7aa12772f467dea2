package com.d3.liwei.lookimage.view.listener;

import android.view.View;

/**
 * Returning true marks the long click as consumed.
 */
public interface OnBigImageLongClickListener {

    /**
     * The method of long click.
     *
     * @param view       view.
     * @param position   position.
     * @return Returns false to continue the event of {@link View.OnLongClickListener}.
     */
    boolean onLongClick(View view, int position);
}
