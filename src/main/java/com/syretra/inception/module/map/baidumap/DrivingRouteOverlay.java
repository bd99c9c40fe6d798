/*
 * Turns a DrivingRouteLine into OverlayManager route options. Each step's way points become one
 * leg in the same translucent blue, and routeOptions builds the polylines and markers from those
 * legs.
 */
package com.syretra.inception.module.map.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route line: one blue polyline per step, step nodes, start and end.
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<List<LatLng>> legs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // With no line set, the legs list is empty, so routeOptions returns no options and nothing
        // is drawn.
        if (mRouteLine != null) {
            for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
                legs.add(step.getWayPoints());
                // ARGB colour: alpha 0xCC (about 80% opaque), then red 0x1F, green 0x6F and blue
                // 0xB2.
                colors.add(0xCC1F6FB2);
            }
        }
        return routeOptions(legs, colors);
    }
}
