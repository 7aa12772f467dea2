/*
 * Stand-in for the Mapbox map SDK's CameraUpdate (com.mapbox.mapboxsdk; the SDK renders with
 * native code): the camera a move leads to, from the map's current one.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
