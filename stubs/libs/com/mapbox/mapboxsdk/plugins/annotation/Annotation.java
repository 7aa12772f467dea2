/*
 * Stand-in for the Mapbox annotation plugin's Annotation (com.mapbox.mapboxsdk; the SDK renders
 * with native code), written from the app's callers: an id and the JSON data given at creation.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;

public abstract class Annotation {

    private final long id;
    private final JsonElement data;

    Annotation(long id, JsonElement data) {
        this.id = id;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public JsonElement getData() {
        return data;
    }
}
