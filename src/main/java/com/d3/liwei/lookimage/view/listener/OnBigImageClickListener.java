/*
 * Callback for a click on a view, together with its position.
 */
package com.d3.liwei.lookimage.view.listener;

import android.view.View;

/**
 * 图片点击事件回调接口
 */
public interface OnBigImageClickListener {

    void onClick(View view, int position);
}
