/*
 * Binds eight views of the station navigation screen to the activity's fields by resource id, and
 * clears them again in unbind. bind and unbind cover the same set of fields, so a field added to
 * one must also be added to the other.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainNavigationActivity$$ViewBinder<T extends TrainNavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call looks up a view by id in source; in ButterKnife it throws, naming
    // the quoted field, when that id is absent. castView then casts the view to the field's type,
    // so a layout missing any of these ids makes binding fail.
    View view;
    view = finder.findRequiredView(source, R.id.tv_top_right, "field 'mTvTopRight'");
    target.mTvTopRight = (TextView) finder.castView(view, R.id.tv_top_right, "field 'mTvTopRight'");
    view = finder.findRequiredView(source, R.id.iv_show_img_url, "field 'mIvShowImgUrl'");
    target.mIvShowImgUrl = (ImageView) finder.castView(view, R.id.iv_show_img_url, "field 'mIvShowImgUrl'");
    view = finder.findRequiredView(source, R.id.iv_navigation_to_station, "field 'mIvNavigationToStation'");
    target.mIvNavigationToStation = (ImageView) finder.castView(view, R.id.iv_navigation_to_station, "field 'mIvNavigationToStation'");
    view = finder.findRequiredView(source, R.id.iv_subway_line, "field 'mIvSubwayLine'");
    target.mIvSubwayLine = (ImageView) finder.castView(view, R.id.iv_subway_line, "field 'mIvSubwayLine'");
    view = finder.findRequiredView(source, R.id.iv_bus_line, "field 'mIvBusLine'");
    target.mIvBusLine = (ImageView) finder.castView(view, R.id.iv_bus_line, "field 'mIvBusLine'");
    view = finder.findRequiredView(source, R.id.iv_station_around, "field 'mIvStationAround'");
    target.mIvStationAround = (ImageView) finder.castView(view, R.id.iv_station_around, "field 'mIvStationAround'");
    view = finder.findRequiredView(source, R.id.iv_change_road, "field 'mIvChageRoad'");
    target.mIvChageRoad = (ImageView) finder.castView(view, R.id.iv_change_road, "field 'mIvChageRoad'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'mLlBack'");
  }

    @Override
    public void unbind(T target) {
    // Clears every field set in bind, so the target no longer holds the views after unbinding.
    target.mTvTopRight = null;
    target.mIvShowImgUrl = null;
    target.mIvNavigationToStation = null;
    target.mIvSubwayLine = null;
    target.mIvBusLine = null;
    target.mIvStationAround = null;
    target.mIvChageRoad = null;
    target.mLlBack = null;
  }
}
