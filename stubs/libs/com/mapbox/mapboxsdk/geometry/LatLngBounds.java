/*
 * Stand-in for the Mapbox map SDK's LatLngBounds (com.mapbox.mapboxsdk; the SDK renders with
 * native code), written from the app's callers.
 */
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    private LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        latitudeNorth = latNorth;
        longitudeEast = lonEast;
        latitudeSouth = latSouth;
        longitudeWest = lonWest;
    }

    /**
     * This stub checks nothing, unlike the SDK, which throws IllegalArgumentException when
     * latNorth is below latSouth.
     */
    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public double getLatNorth() {
        return latitudeNorth;
    }

    public double getLatSouth() {
        return latitudeSouth;
    }

    public double getLonEast() {
        return longitudeEast;
    }

    public double getLonWest() {
        return longitudeWest;
    }
}
