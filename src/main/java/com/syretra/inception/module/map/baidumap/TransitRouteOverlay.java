/*
 * Builds map overlay options for the transit line given to setData. Each step adds its way points
 * as one leg and one colour, picked by whether the step has vehicle info. Both lists go to the
 * inherited routeOptions in step order, so leg i is paired with colour i. Until setData is called,
 * both lists are empty.
 */
package com.syretra.inception.module.map.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a transit route line: vehicle legs in green, walking legs (no vehicle) in grey, step
 * nodes, start and end.
 */
public class TransitRouteOverlay extends OverlayManager {
    /**
     * Null until setData is called; getOverlayOptions then passes empty lists.
     */
    private TransitRouteLine mRouteLine;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<List<LatLng>> legs = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mRouteLine != null) {
            for (TransitRouteLine.TransitStep step : mRouteLine.getAllStep()) {
                legs.add(step.getWayPoints());
                // Colours are ARGB with alpha 0xCC (204 of 255, about 80% opaque): a step with
                // vehicle info gets the green, one without gets the grey.
                colors.add(step.getVehicleInfo() != null ? 0xCC2E9E4F : 0xCC888888);
            }
        }
        return routeOptions(legs, colors);
    }
}
