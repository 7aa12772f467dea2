/*
 * Stand-in for the Mapbox map SDK's LatLng (com.mapbox.mapboxsdk; the SDK renders with native
 * code), written from the app's callers.
 */
package com.mapbox.mapboxsdk.geometry;

public class LatLng {

    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
