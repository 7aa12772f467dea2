/*
 * Stand-in for the Mapbox map SDK's MapboxMap (com.mapbox.mapboxsdk; the SDK renders with native
 * code), written from the app's callers. Keeps the camera (a move or an animation lands at once),
 * the style, and the move and click listeners, which MapView's gestures call.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    private static final double MAX_TILT = 60;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMoveListener> onMoveListeners = new ArrayList<>();
    private final List<OnMapClickListener> onMapClickListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        projection = new Projection(this, mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The style is ready on the main thread's next turn, as when it has loaded; a later setStyle
     * replaces it and its callback is dropped.
     */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style newStyle = builder.build();
        style = newStyle;
        mainHandler.post(() -> {
            if (style == newStyle && !mapView.isDestroyed() && callback != null) {
                callback.onStyleLoaded(newStyle);
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition(this));
    }

    /**
     * Nothing is drawn between, so the camera takes the end position at once.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        setCamera(update.getCameraPosition(this));
    }

    public void addOnMoveListener(OnMoveListener listener) {
        onMoveListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        onMapClickListeners.add(listener);
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = new CameraPosition(position.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)),
                Math.max(0, Math.min(MAX_TILT, position.tilt)),
                position.bearing);
    }

    void onMoveBegin(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
            listener.onMoveBegin(detector);
        }
    }

    void onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
        setCamera(new CameraPosition(projection.targetMovedBy(distanceX, distanceY),
                cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing));
        for (OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
            listener.onMove(detector);
        }
    }

    void onMoveEnd(MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(onMoveListeners)) {
            listener.onMoveEnd(detector);
        }
    }

    /**
     * A tap at the point (pixels in the map view): the first click listener that takes it wins.
     */
    boolean onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(onMapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    public interface OnMoveListener {

        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnMapClickListener {

        boolean onMapClick(LatLng point);
    }
}
