package com.syretra.inception.module.map.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a group of overlays (a route's markers and polylines) onto a BaiduMap and keeps the
 * handles, so the group can be removed, re-added after BaiduMap.clear() and framed. Also listens
 * for clicks on its own markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap mBaiduMap;
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * The options of every overlay this manager draws, built from its current data.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Removes what this manager drew before and draws its current data again.
     */
    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * Moves the map so that all markers of this manager are in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * A click on one of this manager's markers zooms the map in on it and is consumed; other
     * markers are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(marker.getPosition()).build()));
        return true;
    }

    /**
     * Builds the options of a route from its legs (each the points of one step, drawn in the
     * colour at the same index): a polyline per leg with two or more points, a node marker at the
     * first point of each leg, and start and end markers at the first and last points.
     */
    protected static List<OverlayOptions> routeOptions(List<List<LatLng>> legs, List<Integer> colors) {
        List<OverlayOptions> out = new ArrayList<>();
        LatLng start = null, end = null;
        for (int i = 0; i < legs.size(); i++) {
            List<LatLng> points = legs.get(i);
            if (points == null || points.isEmpty()) {
                continue;
            }
            if (points.size() >= 2) {
                out.add(new PolylineOptions().color(colors.get(i)).width(10).points(points));
            }
            out.add(new MarkerOptions().position(points.get(0)).anchor(0.5f, 0.5f).zIndex(5)
                    .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_line_node.png")));
            if (start == null) {
                start = points.get(0);
            }
            end = points.get(points.size() - 1);
        }
        if (start != null) {
            out.add(new MarkerOptions().position(start).zIndex(10).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")));
            out.add(new MarkerOptions().position(end).zIndex(10).icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")));
        }
        return out;
    }
}
