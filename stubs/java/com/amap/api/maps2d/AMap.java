// Stand-in for AMap's 2D map SDK (needs AMap's tile servers and a key): keeps the markers and the camera that the callers set.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    AMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** Removes the markers; the camera stays where it is. */
    public void clear() {
        markers.clear();
    }
}
