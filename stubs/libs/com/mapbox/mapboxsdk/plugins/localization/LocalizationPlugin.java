/*
 * Stand-in for the Mapbox localization plugin's LocalizationPlugin (com.mapbox.mapboxsdk; the SDK
 * renders with native code). No labels are drawn, so the map language is only kept.
 */
package com.mapbox.mapboxsdk.plugins.localization;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocalizationPlugin {

    private String mapLanguage;

    public LocalizationPlugin(MapView mapView, MapboxMap mapboxMap, Style style) {
    }

    public void setMapLanguage(String languageCode) {
        mapLanguage = languageCode;
    }
}
