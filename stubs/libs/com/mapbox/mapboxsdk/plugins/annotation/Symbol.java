/*
 * Stand-in for the Mapbox annotation plugin's Symbol (com.mapbox.mapboxsdk; the SDK renders with
 * native code), written from the app's callers: what its SymbolOptions gave.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol extends Annotation {

    private final LatLng latLng;
    private final String iconImage;
    private final PointF iconOffset;
    private final Float symbolSortKey;

    Symbol(long id, SymbolOptions options) {
        super(id, options.data);
        latLng = options.latLng;
        iconImage = options.iconImage;
        // The offset is read when the symbol is made, as the array may be changed afterwards.
        Float[] offset = options.iconOffset;
        iconOffset = new PointF(offset != null && offset.length > 0 && offset[0] != null ? offset[0] : 0f,
                offset != null && offset.length > 1 && offset[1] != null ? offset[1] : 0f);
        symbolSortKey = options.symbolSortKey;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getIconImage() {
        return iconImage;
    }

    public PointF getIconOffset() {
        return iconOffset;
    }

    public Float getSymbolSortKey() {
        return symbolSortKey;
    }
}
