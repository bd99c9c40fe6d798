/*
 * Wires the bus-route screen's views into the activity's fields and clears them again. bind looks
 * up each of fourteen view ids under the source through the ButterKnife finder, requires each one
 * to exist, and casts it to the type of its target field. unbind sets the same fourteen fields
 * back to null. bind has to run before the activity touches any of these fields, and the activity
 * calls ButterKnife.bind in onCreate right after setContentView.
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

public class OutDoorMapBaidu4BusActivity$$ViewBinder<T extends OutDoorMapBaidu4BusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines first finds the view by id under source, and the finder fails with the
   * quoted field description when the id is absent. It then casts the view to the declared field
   * type, so a layout view of the wrong class also fails here, not later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_back, "field 'mRouteBack'");
    target.mRouteBack = finder.castView(view, R.id.route_back, "field 'mRouteBack'");
    view = finder.findRequiredView(source, R.id.route_drive, "field 'mRouteDrive'");
    target.mRouteDrive = finder.castView(view, R.id.route_drive, "field 'mRouteDrive'");
    view = finder.findRequiredView(source, R.id.route_bus, "field 'mRouteBus'");
    target.mRouteBus = finder.castView(view, R.id.route_bus, "field 'mRouteBus'");
    view = finder.findRequiredView(source, R.id.route_walk, "field 'mRouteWalk'");
    target.mRouteWalk = finder.castView(view, R.id.route_walk, "field 'mRouteWalk'");
    view = finder.findRequiredView(source, R.id.route_rechoose, "field 'mRouteRechoose'");
    target.mRouteRechoose = finder.castView(view, R.id.route_rechoose, "field 'mRouteRechoose'");
    view = finder.findRequiredView(source, R.id.routemap_choose, "field 'mRoutemapChoose'");
    target.mRoutemapChoose = finder.castView(view, R.id.routemap_choose, "field 'mRoutemapChoose'");
    view = finder.findRequiredView(source, R.id.routemap_header, "field 'mRoutemapHeader'");
    target.mRoutemapHeader = finder.castView(view, R.id.routemap_header, "field 'mRoutemapHeader'");
    view = finder.findRequiredView(source, R.id.firstline, "field 'mFirstline'");
    target.mFirstline = finder.castView(view, R.id.firstline, "field 'mFirstline'");
    view = finder.findRequiredView(source, R.id.secondline, "field 'mSecondline'");
    target.mSecondline = finder.castView(view, R.id.secondline, "field 'mSecondline'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.bus_result, "field 'mBusResult'");
    target.mBusResult = finder.castView(view, R.id.bus_result, "field 'mBusResult'");
    // The MapView is only bound here; its own onCreate is called by the activity once bind has
    // returned.
    view = finder.findRequiredView(source, R.id.route_map_view, "field 'mRouteMapView'");
    target.mRouteMapView = finder.castView(view, R.id.route_map_view, "field 'mRouteMapView'");
    // The pager's field is named mVp rather than after its id, so the description string carries
    // the field name used in error messages.
    view = finder.findRequiredView(source, R.id.bus_result_viewpager, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.bus_result_viewpager, "field 'mVp'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target stops holding the views. It
   * does not remove listeners and does not end the map view's lifecycle.
   */
  @Override public void unbind(T target) {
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
