/*
 * Stand-in for the Mapbox map SDK's Style (com.mapbox.mapboxsdk; the SDK renders with native
 * code), written from the app's callers. The style file is not read; the style keeps its uri and
 * the images added to it by name.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class Style {

    private final String styleUri;
    private final Map<String, Bitmap> images = new HashMap<>();

    private Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getUri() {
        return styleUri;
    }

    /**
     * An image under a name already used replaces the earlier one.
     */
    public void addImageAsync(String name, Bitmap bitmap) {
        images.put(name, bitmap);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {

        void onStyleLoaded(Style style);
    }

    public static class Builder {

        private String styleUri;

        public Builder fromUri(String uri) {
            styleUri = uri;
            return this;
        }

        Style build() {
            return new Style(styleUri);
        }
    }
}
