/*
 * Stand-in for the Mapbox annotation plugin's AnnotationManager (com.mapbox.mapboxsdk; the SDK
 * renders with native code), written from the app's callers: keeps the annotations it created
 * and the click listeners; performClick fires them as a tap on the annotation does.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationManager<T extends Annotation, S, U extends OnAnnotationClickListener<T>> {

    protected final LongSparseArray<T> annotations = new LongSparseArray<>();
    private final List<U> clickListeners = new ArrayList<>();
    private long currentId;

    public T create(S options) {
        T annotation = createAnnotation(currentId++, options);
        annotations.put(annotation.getId(), annotation);
        return annotation;
    }

    public void deleteAll() {
        annotations.clear();
    }

    public LongSparseArray<T> getAnnotations() {
        return annotations;
    }

    public void addClickListener(U listener) {
        clickListeners.add(listener);
    }

    /**
     * Calls the click listeners in the order they were added until one takes the click. An
     * annotation no longer on the map is not clicked.
     */
    public boolean performClick(T annotation) {
        if (annotation == null || annotations.get(annotation.getId()) != annotation) {
            return false;
        }
        for (U listener : new ArrayList<>(clickListeners)) {
            if (listener.onAnnotationClick(annotation)) {
                return true;
            }
        }
        return false;
    }

    abstract T createAnnotation(long id, S options);
}
