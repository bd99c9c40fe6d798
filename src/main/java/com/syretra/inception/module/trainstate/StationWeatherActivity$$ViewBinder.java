/*
 * Fills the station weather activity's web view, back button and title fields from its layout, and
 * clears them again on unbind.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class StationWeatherActivity$$ViewBinder<T extends StationWeatherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id, cast to its field type and assigned; a missing view fails
   * with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_show_station_weather, "field 'mWvShowStationWeather'");
    target.mWvShowStationWeather = finder.castView(view, R.id.wv_show_station_weather, "field 'mWvShowStationWeather'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
  }

  /**
   * Nulls all three bound fields.
   */
  @Override public void unbind(T target) {
    target.mWvShowStationWeather = null;
    target.mLlBack = null;
    target.mTvTop = null;
  }
}
