/*
 * Stand-in for the Mapbox map SDK's OnMapReadyCallback (com.mapbox.mapboxsdk; the SDK renders
 * with native code), written from the app's callers.
 */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
