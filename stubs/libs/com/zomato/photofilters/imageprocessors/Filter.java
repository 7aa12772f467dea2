/*
 * Stand-in for photofilters' Filter (com.zomato.photofilters, not served), written from the app's
 * callers: bean/ThumbnailBean only creates one, so this is an empty filter.
 */
package com.zomato.photofilters.imageprocessors;

public class Filter {

    public Filter() {
    }
}
