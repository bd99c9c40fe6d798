// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap (made by addOverlay from
// an OverlayOptions); remove() takes it off the map.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    abstract void draw(Canvas canvas, BaiduMap map);
}
