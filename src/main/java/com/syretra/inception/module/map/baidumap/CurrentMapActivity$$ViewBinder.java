/*
 * Binds the route map screen's title, back button, map view, route pager and bottom panel to the
 * activity's fields, and nulls those fields on unbind so the activity no longer holds the views.
 */
package com.syretra.inception.module.map.baidumap;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.syretra.inception.R;

public class CurrentMapActivity$$ViewBinder<T extends com.syretra.inception.module.map.baidumap.CurrentMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.baidu_map_view, "field 'mRouteMapView'");
    target.mRouteMapView = finder.castView(view, R.id.baidu_map_view, "field 'mRouteMapView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.viewpager, "field 'mVp'");
    // The field mLlBottom is bound to the ll_driving_result id, so the field name and the layout
    // id differ.
    view = finder.findRequiredView(source, R.id.ll_driving_result, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_driving_result, "field 'mLlBottom'");
  }

  @Override public void unbind(T target) {
    target.mTvTop = null;
    target.mLlBack = null;
    target.mRouteMapView = null;
    target.mVp = null;
    target.mLlBottom = null;
  }
}
