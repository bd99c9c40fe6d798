/*
 * Looks up the four views of the bus line detail screen by id, assigns them to the activity's
 * fields, and clears those fields again on unbind. bind must run after the activity's content view
 * is set, so that each required id can be found.
 */
package com.syretra.inception.module.map.baidumap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class BaiduMapBusLineDetailActivity$$ViewBinder<T extends com.syretra.inception.module.map.baidumap.BaiduMapBusLineDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with the quoted field description when the id is missing
   * from source. castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bus_line_detail, "field 'mLlBusLineDetail'");
    target.mLlBusLineDetail = finder.castView(view, R.id.ll_bus_line_detail, "field 'mLlBusLineDetail'");
    view = finder.findRequiredView(source, R.id.tv_busline_name_baidu, "field 'mTvBusLineName'");
    target.mTvBusLineName = finder.castView(view, R.id.tv_busline_name_baidu, "field 'mTvBusLineName'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlback'");
    target.mLlback = finder.castView(view, R.id.ll_back, "field 'mLlback'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
  }

  @Override public void unbind(T target) {
    target.mLlBusLineDetail = null;
    target.mTvBusLineName = null;
    target.mLlback = null;
    target.mTvTop = null;
  }
}
