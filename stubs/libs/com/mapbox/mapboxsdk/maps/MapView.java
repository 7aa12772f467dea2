/*
 * Stand-in for the Mapbox map SDK's MapView (com.mapbox.mapboxsdk; the SDK renders with native
 * code): a plain FrameLayout that draws no map. It hands its MapboxMap to getMapAsync callbacks
 * on the main thread's next turn. Touches go through the served gestures library: a drag moves
 * the camera and calls the map's move listeners, a tap reaches its click listeners (and so the
 * symbols under it).
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardGestureDetector;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapboxMap mapboxMap;
    private AndroidGesturesManager gesturesManager;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        initialize();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        mapboxMap = new MapboxMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Pending map and style callbacks are dropped after this.
     */
    public void onDestroy() {
        destroyed = true;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /** Width in pixels; the screen's before the view is laid out. */
    float mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in pixels; the screen's before the view is laid out. */
    float mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (gesturesManager == null) {
            gesturesManager = new AndroidGesturesManager(getContext());
            gesturesManager.setMoveGestureListener(new MoveGestureDetector.OnMoveGestureListener() {
                @Override
                public boolean onMoveBegin(MoveGestureDetector detector) {
                    mapboxMap.onMoveBegin(detector);
                    return true;
                }

                @Override
                public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
                    mapboxMap.onMove(detector, distanceX, distanceY);
                    return true;
                }

                @Override
                public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
                    mapboxMap.onMoveEnd(detector);
                }
            });
            gesturesManager.setStandardGestureListener(new StandardGestureDetector.SimpleStandardOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return mapboxMap.onTap(new PointF(e.getX(), e.getY()));
                }
            });
        }
        gesturesManager.onTouchEvent(event);
        return true;
    }
}
