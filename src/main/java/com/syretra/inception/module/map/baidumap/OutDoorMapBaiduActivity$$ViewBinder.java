/*
 * Binds fourteen views from a layout source onto the matching fields of the route-planning
 * activity, and later clears them. bind() must run before any of those fields are read, because
 * until then they are null. It is called once with the activity as the target. unbind() sets the
 * same fields back to null. Each lookup uses ButterKnife's Finder, which raises an error naming
 * the field if a required view is missing or has the wrong type.
 */
package com.syretra.inception.module.map.baidumap;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.syretra.inception.R;

/**
 * The type bound on T lets this binder write the activity's package-visible fields directly,
 * without reflection.
 */
public class OutDoorMapBaiduActivity$$ViewBinder<T extends com.syretra.inception.module.map.baidumap.OutDoorMapBaiduActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a required view by id and then casts it to the field's declared
     * type. The quoted text such as "field 'mRouteBack'" only labels the error if the lookup or
     * cast fails. The pairs do not depend on each other, so their order does not matter.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        final View view1 = (View) finder.findRequiredView(source, R.id.route_back, "field 'mRouteBack'");
        target.mRouteBack = (ImageView) finder.castView(view1, R.id.route_back, "field 'mRouteBack'");
        final View view2 = (View) finder.findRequiredView(source, R.id.route_drive, "field 'mRouteDrive'");
        target.mRouteDrive = (ImageView) finder.castView(view2, R.id.route_drive, "field 'mRouteDrive'");
        final View view3 = (View) finder.findRequiredView(source, R.id.route_bus, "field 'mRouteBus'");
        target.mRouteBus = (ImageView) finder.castView(view3, R.id.route_bus, "field 'mRouteBus'");
        final View view4 = (View) finder.findRequiredView(source, R.id.route_walk, "field 'mRouteWalk'");
        target.mRouteWalk = (ImageView) finder.castView(view4, R.id.route_walk, "field 'mRouteWalk'");
        final View view5 = (View) finder.findRequiredView(source, R.id.route_rechoose, "field 'mRouteRechoose'");
        target.mRouteRechoose = (TextView) finder.castView(view5, R.id.route_rechoose, "field 'mRouteRechoose'");
        final View view6 = (View) finder.findRequiredView(source, R.id.routemap_choose, "field 'mRoutemapChoose'");
        target.mRoutemapChoose = (LinearLayout) finder.castView(view6, R.id.routemap_choose, "field 'mRoutemapChoose'");
        final View view7 = (View) finder.findRequiredView(source, R.id.routemap_header, "field 'mRoutemapHeader'");
        target.mRoutemapHeader = (RelativeLayout) finder.castView(view7, R.id.routemap_header, "field 'mRoutemapHeader'");
        final View view8 = (View) finder.findRequiredView(source, R.id.firstline, "field 'mFirstline'");
        target.mFirstline = (TextView) finder.castView(view8, R.id.firstline, "field 'mFirstline'");
        final View view9 = (View) finder.findRequiredView(source, R.id.secondline, "field 'mSecondline'");
        target.mSecondline = (TextView) finder.castView(view9, R.id.secondline, "field 'mSecondline'");
        final View view10 = (View) finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
        target.mDetail = (LinearLayout) finder.castView(view10, R.id.detail, "field 'mDetail'");
        final View view11 = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        target.mBottomLayout = (RelativeLayout) finder.castView(view11, R.id.bottom_layout, "field 'mBottomLayout'");
        final View view12 = (View) finder.findRequiredView(source, R.id.bus_result, "field 'mBusResult'");
        target.mBusResult = (LinearLayout) finder.castView(view12, R.id.bus_result, "field 'mBusResult'");
        // The map view bound here is the one whose lifecycle methods the activity forwards in
        // onCreate, onResume, onPause and onDestroy.
        final View view13 = (View) finder.findRequiredView(source, R.id.route_map_view, "field 'mRouteMapView'");
        target.mRouteMapView = (MapView) finder.castView(view13, R.id.route_map_view, "field 'mRouteMapView'");
        // The field name mVp differs from its id, bus_result_viewpager. When renaming, the field
        // and the quoted label must change together.
        final View view14 = (View) finder.findRequiredView(source, R.id.bus_result_viewpager, "field 'mVp'");
        target.mVp = (ViewPager) finder.castView(view14, R.id.bus_result_viewpager, "field 'mVp'");
    }

    /**
     * unbind() clears every field that bind() set, so the target no longer holds the views. Any
     * use of these fields after this call sees null.
     */
    @Override
    public void unbind(final T target) {
        target.mRouteBack = null;
        target.mRouteDrive = null;
        target.mRouteBus = null;
        target.mRouteWalk = null;
        target.mRouteRechoose = null;
        target.mRoutemapChoose = null;
        target.mRoutemapHeader = null;
        target.mFirstline = null;
        target.mSecondline = null;
        target.mDetail = null;
        target.mBottomLayout = null;
        target.mBusResult = null;
        target.mRouteMapView = null;
        target.mVp = null;
    }
}
