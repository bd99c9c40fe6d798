// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of map status (here: fit bounds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    void applyTo(BaiduMap map) {
        map.fit(bounds);
    }
}
