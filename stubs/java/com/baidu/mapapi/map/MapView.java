// Stand-in for the Baidu map SDK's MapView: a ViewGroup usable in layouts that shows a BaiduMap
// (see BaseMapView); onSaveInstanceState/onCreate carry the map status across recreation.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.mapapi.model.LatLng;

public class MapView extends BaseMapView {
    private static final String LAT = "baidu.map.lat", LNG = "baidu.map.lng", ZOOM = "baidu.map.zoom";

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(ZOOM)) {
            map.setStatus(new LatLng(savedInstanceState.getDouble(LAT), savedInstanceState.getDouble(LNG)), savedInstanceState.getFloat(ZOOM));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDouble(LAT, status.target.latitude);
        outState.putDouble(LNG, status.target.longitude);
        outState.putFloat(ZOOM, status.zoom);
    }
}
