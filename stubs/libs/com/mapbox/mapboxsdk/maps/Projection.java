/*
 * Stand-in for the Mapbox map SDK's Projection (com.mapbox.mapboxsdk; the SDK renders with native
 * code). Web Mercator with 512 dp tiles, north up, tilt not drawn: screen points and the visible
 * bounds follow from the camera (target, zoom) and the map view's size.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {

    private static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap mapboxMap;
    private final MapView mapView;

    Projection(MapboxMap mapboxMap, MapView mapView) {
        this.mapboxMap = mapboxMap;
        this.mapView = mapView;
    }

    /**
     * In this stub the region carries only latLngBounds; the SDK's VisibleRegion also gives the
     * four corner points farLeft, farRight, nearLeft and nearRight.
     */
    public VisibleRegion getVisibleRegion() {
        double worldSize = worldSize();
        double[] center = center(worldSize);
        double halfWidth = mapView.mapWidth() / 2 / density();
        double halfHeight = mapView.mapHeight() / 2 / density();
        double north = yToLatitude(Math.max(0, center[1] - halfHeight), worldSize);
        double south = yToLatitude(Math.min(worldSize, center[1] + halfHeight), worldSize);
        double west = Math.max(-180, xToLongitude(center[0] - halfWidth, worldSize));
        double east = Math.min(180, xToLongitude(center[0] + halfWidth, worldSize));
        return new VisibleRegion(LatLngBounds.from(north, east, south, west));
    }

    /**
     * Pixels from the map view's top left corner; the nearest copy of a wrapped longitude.
     */
    public PointF toScreenLocation(LatLng location) {
        double worldSize = worldSize();
        double[] center = center(worldSize);
        double dx = longitudeToX(location.getLongitude(), worldSize) - center[0];
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = latitudeToY(location.getLatitude(), worldSize) - center[1];
        return new PointF((float) (mapView.mapWidth() / 2 + dx * density()),
                (float) (mapView.mapHeight() / 2 + dy * density()));
    }

    public LatLng fromScreenLocation(PointF point) {
        double worldSize = worldSize();
        double[] center = center(worldSize);
        double x = center[0] + (point.x - mapView.mapWidth() / 2) / density();
        double y = center[1] + (point.y - mapView.mapHeight() / 2) / density();
        return new LatLng(yToLatitude(Math.max(0, Math.min(worldSize, y)), worldSize),
                wrap(xToLongitude(x, worldSize)));
    }

    /**
     * The camera target after the content moved by the given pixels against the finger's way
     * (the move gesture's distances).
     */
    LatLng targetMovedBy(float distanceX, float distanceY) {
        double worldSize = worldSize();
        double[] center = center(worldSize);
        double x = center[0] + distanceX / density();
        double y = Math.max(0, Math.min(worldSize, center[1] + distanceY / density()));
        return new LatLng(yToLatitude(y, worldSize), wrap(xToLongitude(x, worldSize)));
    }

    private double density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, mapboxMap.getCameraPosition().zoom);
    }

    private double[] center(double worldSize) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        return new double[]{longitudeToX(camera.target.getLongitude(), worldSize),
                latitudeToY(camera.target.getLatitude(), worldSize)};
    }

    private static double longitudeToX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    private static double latitudeToY(double latitude, double worldSize) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }

    private static double xToLongitude(double x, double worldSize) {
        return x / worldSize * 360 - 180;
    }

    private static double yToLatitude(double y, double worldSize) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
    }

    private static double wrap(double longitude) {
        double wrapped = ((longitude + 180) % 360 + 360) % 360 - 180;
        return wrapped == -180 && longitude > 0 ? 180 : wrapped;
    }
}
