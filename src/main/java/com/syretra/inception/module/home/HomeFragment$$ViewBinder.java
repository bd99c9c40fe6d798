/*
 * Copies views out of the home layout into the fields of a HomeFragment, and later clears them.
 * bind looks up each of nineteen resource ids under the given source, casts the found view to the
 * field's type and stores it on the target. unbind sets the same nineteen fields back to null.
 * Views are bound in a fixed order, so a missing or wrongly typed view stops binding at that field
 * and leaves the later fields as they were.
 */
package com.syretra.inception.module.home;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

/**
 * The bound on T lets one binder serve HomeFragment and any subclass of it, writing straight to
 * its package-visible and protected fields.
 */
public class HomeFragment$$ViewBinder<T extends com.syretra.inception.module.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast and assigned, so the same variable is
    // reused for every field.
    View view;
    // ButterKnife's findRequiredView raises an error naming the quoted field when the id is absent
    // under source. The same text goes to castView, so a type mismatch also reports which field
    // failed.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_home_current, "field 'llHomeCurrent'");
    target.llHomeCurrent = finder.castView(view, R.id.ll_home_current, "field 'llHomeCurrent'");
    view = finder.findRequiredView(source, R.id.tv_home_train_state, "field 'tvHomeTrainState'");
    target.tvHomeTrainState = finder.castView(view, R.id.tv_home_train_state, "field 'tvHomeTrainState'");
    view = finder.findRequiredView(source, R.id.tv_home_train_number, "field 'tvHomeTrainNumber'");
    target.tvHomeTrainNumber = finder.castView(view, R.id.tv_home_train_number, "field 'tvHomeTrainNumber'");
    view = finder.findRequiredView(source, R.id.tv_home_depart_station_name, "field 'tvHomeDepartStationName'");
    target.tvHomeDepartStationName = finder.castView(view, R.id.tv_home_depart_station_name, "field 'tvHomeDepartStationName'");
    view = finder.findRequiredView(source, R.id.tv_home_depart_station_time, "field 'tvHomeDepartStationTime'");
    target.tvHomeDepartStationTime = finder.castView(view, R.id.tv_home_depart_station_time, "field 'tvHomeDepartStationTime'");
    view = finder.findRequiredView(source, R.id.tv_home_arrive_station_name, "field 'tvHomeArriveStationName'");
    target.tvHomeArriveStationName = finder.castView(view, R.id.tv_home_arrive_station_name, "field 'tvHomeArriveStationName'");
    view = finder.findRequiredView(source, R.id.tv_home_arrive_station_time, "field 'tvHomeArriveStationTime'");
    target.tvHomeArriveStationTime = finder.castView(view, R.id.tv_home_arrive_station_time, "field 'tvHomeArriveStationTime'");
    view = finder.findRequiredView(source, R.id.tv_home_weather, "field 'tvHomeWeather'");
    target.tvHomeWeather = finder.castView(view, R.id.tv_home_weather, "field 'tvHomeWeather'");
    view = finder.findRequiredView(source, R.id.tv_home_station_notice, "field 'tvHomeStationNotice'");
    target.tvHomeStationNotice = finder.castView(view, R.id.tv_home_station_notice, "field 'tvHomeStationNotice'");
    view = finder.findRequiredView(source, R.id.tv_home_countdown, "field 'tvHomeCountdown'");
    target.tvHomeCountdown = finder.castView(view, R.id.tv_home_countdown, "field 'tvHomeCountdown'");
    // The found view is cast to the field's ViewPager type; if the layout puts another view type
    // under this id, the cast fails here.
    view = finder.findRequiredView(source, R.id.view_pager_home_carousel, "field 'viewPagerHomeCarousel'");
    target.viewPagerHomeCarousel = finder.castView(view, R.id.view_pager_home_carousel, "field 'viewPagerHomeCarousel'");
    view = finder.findRequiredView(source, R.id.iv_home_train_query, "field 'ivHomeTrainQuery'");
    target.ivHomeTrainQuery = finder.castView(view, R.id.iv_home_train_query, "field 'ivHomeTrainQuery'");
    view = finder.findRequiredView(source, R.id.iv_home_schedule, "field 'ivHomeSchedule'");
    target.ivHomeSchedule = finder.castView(view, R.id.iv_home_schedule, "field 'ivHomeSchedule'");
    view = finder.findRequiredView(source, R.id.iv_home_lose, "field 'ivHomeLose'");
    target.ivHomeLose = finder.castView(view, R.id.iv_home_lose, "field 'ivHomeLose'");
    view = finder.findRequiredView(source, R.id.iv_home_inner_map, "field 'ivHomeInnerMap'");
    target.ivHomeInnerMap = finder.castView(view, R.id.iv_home_inner_map, "field 'ivHomeInnerMap'");
    view = finder.findRequiredView(source, R.id.iv_home_footprint, "field 'ivHomeFootPrint'");
    target.ivHomeFootPrint = finder.castView(view, R.id.iv_home_footprint, "field 'ivHomeFootPrint'");
    view = finder.findRequiredView(source, R.id.iv_home_usercenter, "field 'ivHomeUserCenter'");
    target.ivHomeUserCenter = finder.castView(view, R.id.iv_home_usercenter, "field 'ivHomeUserCenter'");
    view = finder.findRequiredView(source, R.id.ll_home_service_stations, "field 'llHomeServiceStations'");
    target.llHomeServiceStations = finder.castView(view, R.id.ll_home_service_stations, "field 'llHomeServiceStations'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references into the view tree, so any use of these
    // fields before the next bind meets null.
    target.tvTop = null;
    target.llHomeCurrent = null;
    target.tvHomeTrainState = null;
    target.tvHomeTrainNumber = null;
    target.tvHomeDepartStationName = null;
    target.tvHomeDepartStationTime = null;
    target.tvHomeArriveStationName = null;
    target.tvHomeArriveStationTime = null;
    target.tvHomeWeather = null;
    target.tvHomeStationNotice = null;
    target.tvHomeCountdown = null;
    target.viewPagerHomeCarousel = null;
    target.ivHomeTrainQuery = null;
    target.ivHomeSchedule = null;
    target.ivHomeLose = null;
    target.ivHomeInnerMap = null;
    target.ivHomeFootPrint = null;
    target.ivHomeUserCenter = null;
    target.llHomeServiceStations = null;
  }
}
