/*
 * Stand-in for the Mapbox map SDK's VisibleRegion (com.mapbox.mapboxsdk; the SDK renders with
 * native code), written from the app's callers: the bounds the map view shows.
 */
package com.mapbox.mapboxsdk.geometry;

public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
