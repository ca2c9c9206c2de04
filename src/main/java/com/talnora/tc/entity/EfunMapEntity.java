/*
 * Immutable pair of callbacks for the map features. One is told when the map closes, and the other
 * is told whether a location request succeeded. Both are fixed at construction, and neither is
 * checked for null.
 */
package com.talnora.tc.entity;

import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;

/**
 * Map calls (show the map, fetch its markers, request the location) and their callbacks.
 */
public class EfunMapEntity {
    private final EfunMapCallback markerCallback;
    private final EfunLocationRequestCallback locationRequestCallback;

    public EfunMapEntity(EfunMapCallback markerCallback, EfunLocationRequestCallback locationRequestCallback) {
        this.markerCallback = markerCallback;
        this.locationRequestCallback = locationRequestCallback;
    }

    public EfunMapCallback getMarkerCallback() {
        return markerCallback;
    }

    public EfunLocationRequestCallback getLocationRequestCallback() {
        return locationRequestCallback;
    }
}
