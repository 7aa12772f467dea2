/*
 * Stand-in for the Mapbox annotation plugin's OnAnnotationClickListener (com.mapbox.mapboxsdk;
 * the SDK renders with native code), written from the app's callers. True takes the click.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnAnnotationClickListener<T extends Annotation> {

    boolean onAnnotationClick(T t);
}
