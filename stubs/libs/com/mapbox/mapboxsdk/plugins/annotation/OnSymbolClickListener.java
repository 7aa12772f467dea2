/*
 * Stand-in for the Mapbox annotation plugin's OnSymbolClickListener (com.mapbox.mapboxsdk; the
 * SDK renders with native code), written from the app's callers.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener extends OnAnnotationClickListener<Symbol> {
}
