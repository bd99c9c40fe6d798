/*
 * Binds the views of StationHomeActivity's layout to that activity's fields and releases them
 * again. bind walks a fixed list of 27 fields. For each one it asks the finder for the view with
 * that field's id within source, casts it to the field's declared type and stores it on the
 * target. unbind sets the same 27 fields back to null, so the two methods must stay in step
 * whenever a field is added, renamed or removed in the activity.
 */
package com.syretra.inception.module.home.stationhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

/**
 * Generic over T bounded by StationHomeActivity, so the one binder serves the activity and any
 * subclass. It writes the fields directly, which works because they are package-private and this
 * class lives in the activity's package.
 */
public class StationHomeActivity$$ViewBinder<T extends com.syretra.inception.module.home.stationhome.StationHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps in order. First findRequiredView resolves the id against
   * source and fails with an exception naming the quoted field when no such view exists. Then
   * castView converts the result to the field's type. Every lookup is required, so one missing id
   * stops binding partway and leaves the later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable reused by every lookup; it only carries a view from findRequiredView to
    // the castView call that follows.
    View view;
    // The third argument is only text for error messages, e.g. a missing title container would be
    // reported as field 'rlContentTitle'; it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.rl_content_title, "field 'rlContentTitle'");
    // castView's return type is inferred from the assignment, here RelativeLayout, so no explicit
    // cast appears. A view of another class under this id fails at this point instead of later in
    // the activity.
    target.rlContentTitle = finder.castView(view, R.id.rl_content_title, "field 'rlContentTitle'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The eight module containers from here to ll_station_home_station_transfer_channel are all
    // required. The layout must therefore contain every one, even for stations whose modules the
    // activity later hides.
    view = finder.findRequiredView(source, R.id.ll_station_home_train_time, "field 'llStationHomeTrainTime'");
    target.llStationHomeTrainTime = finder.castView(view, R.id.ll_station_home_train_time, "field 'llStationHomeTrainTime'");
    view = finder.findRequiredView(source, R.id.ll_station_home_around_station, "field 'llStationHomeAroundStation'");
    target.llStationHomeAroundStation = finder.castView(view, R.id.ll_station_home_around_station, "field 'llStationHomeAroundStation'");
    view = finder.findRequiredView(source, R.id.ll_station_home_lost, "field 'llStationHomeLost'");
    target.llStationHomeLost = finder.castView(view, R.id.ll_station_home_lost, "field 'llStationHomeLost'");
    view = finder.findRequiredView(source, R.id.ll_station_home_park, "field 'llStationHomePark'");
    target.llStationHomePark = finder.castView(view, R.id.ll_station_home_park, "field 'llStationHomePark'");
    view = finder.findRequiredView(source, R.id.ll_station_home_navigation, "field 'llStationHomeNavigation'");
    target.llStationHomeNavigation = finder.castView(view, R.id.ll_station_home_navigation, "field 'llStationHomeNavigation'");
    view = finder.findRequiredView(source, R.id.ll_station_home_station_inner_map, "field 'llStationHomeStationInnerMap'");
    target.llStationHomeStationInnerMap = finder.castView(view, R.id.ll_station_home_station_inner_map, "field 'llStationHomeStationInnerMap'");
    view = finder.findRequiredView(source, R.id.ll_station_home_station_mine, "field 'llStationHomeStationMine'");
    target.llStationHomeStationMine = finder.castView(view, R.id.ll_station_home_station_mine, "field 'llStationHomeStationMine'");
    view = finder.findRequiredView(source, R.id.ll_station_home_station_transfer_channel, "field 'llStationHomeStationTransferChannel'");
    target.llStationHomeStationTransferChannel = finder.castView(view, R.id.ll_station_home_station_transfer_channel, "field 'llStationHomeStationTransferChannel'");
    // Top and bottom background images, bound as ImageView so the activity can load pictures into
    // them.
    view = finder.findRequiredView(source, R.id.iv_station_home_topbg, "field 'ivStationHomeTopbg'");
    target.ivStationHomeTopbg = finder.castView(view, R.id.iv_station_home_topbg, "field 'ivStationHomeTopbg'");
    view = finder.findRequiredView(source, R.id.iv_station_home_bottombg, "field 'ivStationHomeBottombg'");
    target.ivStationHomeBottombg = finder.castView(view, R.id.iv_station_home_bottombg, "field 'ivStationHomeBottombg'");
    view = finder.findRequiredView(source, R.id.ll_station_home_notice, "field 'llStationHomeNotice'");
    target.llStationHomeNotice = finder.castView(view, R.id.ll_station_home_notice, "field 'llStationHomeNotice'");
    view = finder.findRequiredView(source, R.id.tv_station_home_notice, "field 'tvStationHomeNotice'");
    target.tvStationHomeNotice = finder.castView(view, R.id.tv_station_home_notice, "field 'tvStationHomeNotice'");
    // Three notice slots follow in the same shape, numbered 1 to 3: a container, an icon, a title
    // and a time field. Keep this numbering matched to the activity's fields.
    view = finder.findRequiredView(source, R.id.ll_station_home_station_notice1, "field 'llStationHomeStationNotice1'");
    target.llStationHomeStationNotice1 = finder.castView(view, R.id.ll_station_home_station_notice1, "field 'llStationHomeStationNotice1'");
    view = finder.findRequiredView(source, R.id.iv_station_home_station_notice1, "field 'ivStationHomeStationNotice1'");
    target.ivStationHomeStationNotice1 = finder.castView(view, R.id.iv_station_home_station_notice1, "field 'ivStationHomeStationNotice1'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice1, "field 'tvStationHomeStationNotice1'");
    target.tvStationHomeStationNotice1 = finder.castView(view, R.id.tv_station_home_station_notice1, "field 'tvStationHomeStationNotice1'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice_time1, "field 'tvStationHomeStationNoticeTime1'");
    target.tvStationHomeStationNoticeTime1 = finder.castView(view, R.id.tv_station_home_station_notice_time1, "field 'tvStationHomeStationNoticeTime1'");
    view = finder.findRequiredView(source, R.id.ll_station_home_station_notice2, "field 'llStationHomeStationNotice2'");
    target.llStationHomeStationNotice2 = finder.castView(view, R.id.ll_station_home_station_notice2, "field 'llStationHomeStationNotice2'");
    view = finder.findRequiredView(source, R.id.iv_station_home_station_notice2, "field 'ivStationHomeStationNotice2'");
    target.ivStationHomeStationNotice2 = finder.castView(view, R.id.iv_station_home_station_notice2, "field 'ivStationHomeStationNotice2'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice2, "field 'tvStationHomeStationNotice2'");
    target.tvStationHomeStationNotice2 = finder.castView(view, R.id.tv_station_home_station_notice2, "field 'tvStationHomeStationNotice2'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice_time2, "field 'tvStationHomeStationNoticeTime2'");
    target.tvStationHomeStationNoticeTime2 = finder.castView(view, R.id.tv_station_home_station_notice_time2, "field 'tvStationHomeStationNoticeTime2'");
    view = finder.findRequiredView(source, R.id.ll_station_home_station_notice3, "field 'llStationHomeStationNotice3'");
    target.llStationHomeStationNotice3 = finder.castView(view, R.id.ll_station_home_station_notice3, "field 'llStationHomeStationNotice3'");
    view = finder.findRequiredView(source, R.id.iv_station_home_station_notice3, "field 'ivStationHomeStationNotice3'");
    target.ivStationHomeStationNotice3 = finder.castView(view, R.id.iv_station_home_station_notice3, "field 'ivStationHomeStationNotice3'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice3, "field 'tvStationHomeStationNotice3'");
    target.tvStationHomeStationNotice3 = finder.castView(view, R.id.tv_station_home_station_notice3, "field 'tvStationHomeStationNotice3'");
    view = finder.findRequiredView(source, R.id.tv_station_home_station_notice_time3, "field 'tvStationHomeStationNoticeTime3'");
    target.tvStationHomeStationNoticeTime3 = finder.castView(view, R.id.tv_station_home_station_notice_time3, "field 'tvStationHomeStationNoticeTime3'");
  }

  /**
   * Clears exactly the 27 fields that bind sets, in the same order, so the target no longer holds
   * its views. Any use of these fields after this call meets null.
   */
  @Override public void unbind(T target) {
    target.rlContentTitle = null;
    target.tvTop = null;
    target.llBack = null;
    target.llStationHomeTrainTime = null;
    target.llStationHomeAroundStation = null;
    target.llStationHomeLost = null;
    target.llStationHomePark = null;
    target.llStationHomeNavigation = null;
    target.llStationHomeStationInnerMap = null;
    target.llStationHomeStationMine = null;
    target.llStationHomeStationTransferChannel = null;
    target.ivStationHomeTopbg = null;
    target.ivStationHomeBottombg = null;
    target.llStationHomeNotice = null;
    target.tvStationHomeNotice = null;
    target.llStationHomeStationNotice1 = null;
    target.ivStationHomeStationNotice1 = null;
    target.tvStationHomeStationNotice1 = null;
    target.tvStationHomeStationNoticeTime1 = null;
    target.llStationHomeStationNotice2 = null;
    target.ivStationHomeStationNotice2 = null;
    target.tvStationHomeStationNotice2 = null;
    target.tvStationHomeStationNoticeTime2 = null;
    target.llStationHomeStationNotice3 = null;
    target.ivStationHomeStationNotice3 = null;
    target.tvStationHomeStationNotice3 = null;
    target.tvStationHomeStationNoticeTime3 = null;
  }
}
