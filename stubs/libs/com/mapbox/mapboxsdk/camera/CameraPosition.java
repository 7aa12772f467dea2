/*
 * Stand-in for the Mapbox map SDK's CameraPosition (com.mapbox.mapboxsdk; the SDK renders with
 * native code), written from the app's callers.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {

    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    /**
     * Values left unset (null target, negative zoom or tilt) keep the map's current ones when the
     * position is applied.
     */
    public static final class Builder {

        private LatLng target;
        private double zoom = -1;
        private double tilt = -1;

        public Builder() {
        }

        public Builder target(LatLng location) {
            target = location;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, 0);
        }
    }
}
