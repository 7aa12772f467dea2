/*
 * A bitmap paired with a filter; image starts null and filter as a new Filter().
 */
package com.d3.liwei.bean;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailBean {

    public Bitmap image = null;
    public Filter filter = new Filter();

}
