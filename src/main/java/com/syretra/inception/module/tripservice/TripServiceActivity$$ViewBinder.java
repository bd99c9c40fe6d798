/*
 * Binds six views of a TripServiceActivity to its fields. bind looks up each view by id in the
 * given source, requires it to exist, casts it to the field's type and assigns it to the target.
 * unbind clears the same six fields. The quoted field names appear only in the failure messages.
 */
package com.syretra.inception.module.tripservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TripServiceActivity$$ViewBinder<T extends com.syretra.inception.module.tripservice.TripServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description, when the id is not in the inflated
    // layout. castView does the same when the view is not the field's type. Each of the six fields
    // follows this lookup-then-cast order.
    view = (View) finder.findRequiredView(source, R.id.rcv_service, "field 'rcvService'");
    target.rcvService = (RecyclerView) finder.castView(view, R.id.rcv_service, "field 'rcvService'");
    view = (View) finder.findRequiredView(source, R.id.tv_top_trip_service_station_name, "field 'tvTopTripServiceStationName'");
    target.tvTopTripServiceStationName = (TextView) finder.castView(view, R.id.tv_top_trip_service_station_name, "field 'tvTopTripServiceStationName'");
    view = (View) finder.findRequiredView(source, R.id.lv_change_station, "field 'lvChangeStation'");
    target.lvChangeStation = (LinearLayout) finder.castView(view, R.id.lv_change_station, "field 'lvChangeStation'");
    view = (View) finder.findRequiredView(source, R.id.ll_trip_service_back, "field 'llTripServiceBack'");
    target.llTripServiceBack = (LinearLayout) finder.castView(view, R.id.ll_trip_service_back, "field 'llTripServiceBack'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_icon_trip_service, "field 'ivUserIconripTService'");
    target.ivUserIconripTService = (ImageView) finder.castView(view, R.id.iv_user_icon_trip_service, "field 'ivUserIconripTService'");
    view = (View) finder.findRequiredView(source, R.id.tv_trip_service_username, "field 'tvTripServiceUserName'");
    target.tvTripServiceUserName = (TextView) finder.castView(view, R.id.tv_trip_service_username, "field 'tvTripServiceUserName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the view references, so the target must not touch these
    // fields after unbind until bind runs again.
    target.rcvService = null;
    target.tvTopTripServiceStationName = null;
    target.lvChangeStation = null;
    target.llTripServiceBack = null;
    target.ivUserIconripTService = null;
    target.tvTripServiceUserName = null;
  }
}
