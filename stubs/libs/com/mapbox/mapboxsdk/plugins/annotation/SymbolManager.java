/*
 * Stand-in for the Mapbox annotation plugin's SymbolManager (com.mapbox.mapboxsdk; the SDK
 * renders with native code), written from the app's callers. A tap on the map clicks the symbol
 * whose icon (its style image, centred on the point plus the icon offset) lies under the finger;
 * of stacked icons the one with the highest sort key, drawn last, is on top.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class SymbolManager extends AnnotationManager<Symbol, SymbolOptions, OnSymbolClickListener> {

    /** Half the side of the tap area of a symbol whose image is missing, in dp. */
    private static final float DEFAULT_HALF_SIZE = 24;

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final Style style;
    private Boolean iconAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
        mapboxMap.addOnMapClickListener(point -> {
            Symbol symbol = symbolAt(mapboxMap.getProjection().toScreenLocation(point));
            return symbol != null && performClick(symbol);
        });
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
    }

    @Override
    Symbol createAnnotation(long id, SymbolOptions options) {
        return new Symbol(id, options);
    }

    /**
     * The topmost symbol whose icon covers the point (pixels in the map view), or null.
     */
    private Symbol symbolAt(PointF point) {
        float density = mapView.getResources().getDisplayMetrics().density;
        Symbol top = null;
        for (int i = 0; i < annotations.size(); i++) {
            Symbol symbol = annotations.valueAt(i);
            if (symbol.getLatLng() == null) {
                continue;
            }
            PointF anchor = mapboxMap.getProjection().toScreenLocation(symbol.getLatLng());
            float centerX = anchor.x + symbol.getIconOffset().x;
            float centerY = anchor.y + symbol.getIconOffset().y;
            Bitmap image = style.getImage(symbol.getIconImage());
            float halfWidth = image != null ? image.getWidth() / 2f : DEFAULT_HALF_SIZE * density;
            float halfHeight = image != null ? image.getHeight() / 2f : DEFAULT_HALF_SIZE * density;
            if (Math.abs(point.x - centerX) <= halfWidth && Math.abs(point.y - centerY) <= halfHeight
                    && (top == null || sortKey(symbol) >= sortKey(top))) {
                top = symbol;
            }
        }
        return top;
    }

    private static float sortKey(Symbol symbol) {
        return symbol.getSymbolSortKey() != null ? symbol.getSymbolSortKey() : 0f;
    }
}
