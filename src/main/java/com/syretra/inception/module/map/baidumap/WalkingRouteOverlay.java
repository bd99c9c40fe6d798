/*
 * Builds map overlay options for the walking line given to setData. Each step adds its way points
 * as one leg and one colour, and both lists go to the inherited routeOptions in step order. Until
 * setData is called, both lists are empty.
 */
package com.syretra.inception.module.map.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route line: one orange polyline per step, step nodes, start and end.
 */
public class WalkingRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called; a later call replaces the line that the next getOverlayOptions
     * reads.
     */
    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<List<LatLng>> legs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mRouteLine != null) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                legs.add(step.getWayPoints());
                // Every step gets the same ARGB colour with alpha 0xCC, yet one entry is still
                // added per step so that colours lines up index for index with legs.
                colors.add(0xCCE8492F);
            }
        }
        return routeOptions(legs, colors);
    }
}
