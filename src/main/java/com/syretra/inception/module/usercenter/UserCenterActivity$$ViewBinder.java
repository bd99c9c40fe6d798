/*
 * Fills the UserCenterActivity view fields from its layout and clears them again. bind looks up
 * each view by resource id in the given source and casts it to the field's declared type. It
 * assigns all eight fields in a fixed order. unbind sets the same eight fields back to null. The
 * quoted field names are passed to the Butter Knife finder, which uses them to describe the field
 * when a required view is missing.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserCenterActivity$$ViewBinder<T extends com.syretra.inception.module.usercenter.UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is not in the source layout, the finder fails instead of
   * leaving the field null, so every field is usable once bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_user_center_setting, "field 'rlUserCenterSetting'");
    target.rlUserCenterSetting = finder.castView(view, R.id.rl_user_center_setting, "field 'rlUserCenterSetting'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_center_login, "field 'tvUserCenterLogin'");
    target.tvUserCenterLogin = finder.castView(view, R.id.tv_user_center_login, "field 'tvUserCenterLogin'");
    view = finder.findRequiredView(source, R.id.tv_tour_tour, "field 'tvTourTour'");
    target.tvTourTour = finder.castView(view, R.id.tv_tour_tour, "field 'tvTourTour'");
    view = finder.findRequiredView(source, R.id.tv_drive_mileage, "field 'tvDriveMileage'");
    target.tvDriveMileage = finder.castView(view, R.id.tv_drive_mileage, "field 'tvDriveMileage'");
    view = finder.findRequiredView(source, R.id.tv_travel_Times, "field 'tvTravelTimes'");
    target.tvTravelTimes = finder.castView(view, R.id.tv_travel_Times, "field 'tvTravelTimes'");
    view = finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'");
    target.ivRed = finder.castView(view, R.id.iv_red, "field 'ivRed'");
    view = finder.findRequiredView(source, R.id.rl_user_center_all_used, "field 'rlUserCenterAllUsed'");
    target.rlUserCenterAllUsed = finder.castView(view, R.id.rl_user_center_all_used, "field 'rlUserCenterAllUsed'");
  }

  /**
   * Only the activity's references are dropped; the views themselves are not touched. A field read
   * after this call gives null.
   */
  @Override public void unbind(T target) {
    target.rlUserCenterSetting = null;
    target.ivUserIcon = null;
    target.tvUserCenterLogin = null;
    target.tvTourTour = null;
    target.tvDriveMileage = null;
    target.tvTravelTimes = null;
    target.ivRed = null;
    target.rlUserCenterAllUsed = null;
  }
}
