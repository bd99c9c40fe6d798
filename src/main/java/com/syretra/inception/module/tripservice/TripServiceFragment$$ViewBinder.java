/*
 * Binds the four view fields of a TripServiceFragment by resource id from a source view hierarchy,
 * and clears them again on unbind. bind must run before the fragment reads any of these fields.
 * Each lookup goes through findRequiredView and castView, which carry the quoted field name so a
 * missing id or wrong view type can be reported against that field.
 */
package com.syretra.inception.module.tripservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TripServiceFragment$$ViewBinder<T extends TripServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_service, "field 'rcvService'");
    target.rcvService = (RecyclerView) finder.castView(view, R.id.rcv_service, "field 'rcvService'");
    view = finder.findRequiredView(source, R.id.tv_top_trip_service, "field 'tripServiceTitle'");
    target.tripServiceTitle = (TextView) finder.castView(view, R.id.tv_top_trip_service, "field 'tripServiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_icon_trip_service_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_icon_trip_service_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_user_trip_service_image, "field 'ivUserImage'");
    target.ivUserImage = (ImageView) finder.castView(view, R.id.iv_user_trip_service_image, "field 'ivUserImage'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views once unbound; the fields must be bound
   * again before any of them is read.
   */
  @Override public void unbind(T target) {
    target.rcvService = null;
    target.tripServiceTitle = null;
    target.tvUserName = null;
    target.ivUserImage = null;
  }
}
