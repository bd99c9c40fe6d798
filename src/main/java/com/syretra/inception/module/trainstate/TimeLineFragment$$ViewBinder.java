/*
 * Connects the views of the train time-line screen to the fields of a TimeLineFragment, and routes
 * taps on eleven of them to that fragment's single onClick method. bind runs once per inflated
 * layout: for each view it looks the id up in source, checks that the view exists and has the
 * field's type, stores it on the target, and attaches a debounced click listener to the clickable
 * views. unbind later sets the same 63 fields back to null, so bind must come first and unbind
 * must follow it for the same target. Both methods touch only fields that the fragment declares;
 * this class keeps no state of its own.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syretra.inception.R;

/**
 * The type parameter is bounded by TimeLineFragment rather than fixed to it, so one binder serves
 * the fragment and any subclass. Because the binder assigns fields directly from outside the
 * class, every bound field must stay non-private in the fragment.
 */
public class TimeLineFragment$$ViewBinder<T extends TimeLineFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Binds views in a fixed order and fails fast. If an id is not found, findRequiredView throws,
   * naming the field in its message. If the found view cannot be cast to the field's type,
   * castView throws the same way. Either way the remaining fields stay unassigned, so a partly
   * built layout stops the binding at its first gap rather than leaving a later null. Finder
   * decides how source is searched, so the same code works for whatever root object the fragment
   * passes in.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For a clickable view, setOnClickListener must be
    // called before view is reassigned, or the listener would land on the next view.
    View view;
    // Each view takes two calls: findRequiredView finds it, and castView converts it to the
    // declared type of the target field, which Java infers from the assignment. The quoted
    // description is used only in error messages, so it has no effect when the lookup succeeds.
    view = finder.findRequiredView(source, R.id.tv_time_line_train_number_top, "field 'mTvTimeLineTrainNumberTop'");
    target.mTvTimeLineTrainNumberTop = finder.castView(view, R.id.tv_time_line_train_number_top, "field 'mTvTimeLineTrainNumberTop'");
    view = finder.findRequiredView(source, R.id.tv_time_line_train_date_top, "field 'mTvTimeLineTrainDateTop'");
    target.mTvTimeLineTrainDateTop = finder.castView(view, R.id.tv_time_line_train_date_top, "field 'mTvTimeLineTrainDateTop'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_station, "field 'mTvTimeLineDepartStation'");
    target.mTvTimeLineDepartStation = finder.castView(view, R.id.tv_time_line_depart_station, "field 'mTvTimeLineDepartStation'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_station, "field 'mTvTimeLineArriveStation'");
    target.mTvTimeLineArriveStation = finder.castView(view, R.id.tv_time_line_arrive_station, "field 'mTvTimeLineArriveStation'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_time, "field 'mTvTimeLineDepartTime'");
    target.mTvTimeLineDepartTime = finder.castView(view, R.id.tv_time_line_depart_time, "field 'mTvTimeLineDepartTime'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_time, "field 'mTvTimeLineArriveTime'");
    target.mTvTimeLineArriveTime = finder.castView(view, R.id.tv_time_line_arrive_time, "field 'mTvTimeLineArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_time_line_bottom_line, "field 'mTvTimeLineBottomLine'");
    target.mTvTimeLineBottomLine = finder.castView(view, R.id.tv_time_line_bottom_line, "field 'mTvTimeLineBottomLine'");
    // The cast target here comes from the field's declared type, an image-type field by its
    // prefix, so a layout change that swaps the widget class surfaces as an exception at bind
    // time, not at first use.
    view = finder.findRequiredView(source, R.id.iv_time_line_depart_weather, "field 'mIvTimeLineDepartWeather'");
    target.mIvTimeLineDepartWeather = finder.castView(view, R.id.iv_time_line_depart_weather, "field 'mIvTimeLineDepartWeather'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_place, "field 'mTvTimeLineDepartPlace'");
    target.mTvTimeLineDepartPlace = finder.castView(view, R.id.tv_time_line_depart_place, "field 'mTvTimeLineDepartPlace'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_tmp, "field 'mTvTimeLineDepartTmp'");
    target.mTvTimeLineDepartTmp = finder.castView(view, R.id.tv_time_line_depart_tmp, "field 'mTvTimeLineDepartTmp'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_nav_indicator, "field 'mTvTimeLineDepartNavIndicator'");
    target.mTvTimeLineDepartNavIndicator = finder.castView(view, R.id.tv_time_line_depart_nav_indicator, "field 'mTvTimeLineDepartNavIndicator'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_content, "field 'mTvTimeLineDepartContent'");
    target.mTvTimeLineDepartContent = finder.castView(view, R.id.tv_time_line_depart_content, "field 'mTvTimeLineDepartContent'");
    view = finder.findRequiredView(source, R.id.ll_time_line_depart_weather, "field 'mLlTimeLineDepartWeather'");
    target.mLlTimeLineDepartWeather = finder.castView(view, R.id.ll_time_line_depart_weather, "field 'mLlTimeLineDepartWeather'");
    // The description names both the field and the onClick method, so a missing view reports that
    // both bindings failed. This is the first of the eleven views that also get a listener.
    view = finder.findRequiredView(source, R.id.ll_time_line_depart_weather_all, "field 'mLlTimeLineDepartWeatherAll' and method 'onClick'");
    target.mLlTimeLineDepartWeatherAll = finder.castView(view, R.id.ll_time_line_depart_weather_all, "field 'mLlTimeLineDepartWeatherAll'");
    // DebouncingOnClickListener from the library drops a tap that arrives while an earlier
    // debounced click is still waiting to be re-enabled on the main thread. As a result, two fast
    // taps, even on two different buttons here, reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in this class forwards to the same target.onClick. The fragment
          // therefore has to tell the sources apart, for example by p0.getId(), and any new
          // clickable id needs a branch there. target is final so that the anonymous class can
          // capture it.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_time_line_arrive_weather, "field 'mIvTimeLineArriveWeather'");
    target.mIvTimeLineArriveWeather = finder.castView(view, R.id.iv_time_line_arrive_weather, "field 'mIvTimeLineArriveWeather'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_place, "field 'mTvTimeLineArrivePlace'");
    target.mTvTimeLineArrivePlace = finder.castView(view, R.id.tv_time_line_arrive_place, "field 'mTvTimeLineArrivePlace'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_tmp, "field 'mTvTimeLineArriveTmp'");
    target.mTvTimeLineArriveTmp = finder.castView(view, R.id.tv_time_line_arrive_tmp, "field 'mTvTimeLineArriveTmp'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_nav_indicator, "field 'mTvTimeLineArriveNavIndicator'");
    target.mTvTimeLineArriveNavIndicator = finder.castView(view, R.id.tv_time_line_arrive_nav_indicator, "field 'mTvTimeLineArriveNavIndicator'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_content, "field 'mTvTimeLineArriveContent'");
    target.mTvTimeLineArriveContent = finder.castView(view, R.id.tv_time_line_arrive_content, "field 'mTvTimeLineArriveContent'");
    view = finder.findRequiredView(source, R.id.ll_time_line_arrive_weather, "field 'mLlTimeLineArriveWeather'");
    target.mLlTimeLineArriveWeather = finder.castView(view, R.id.ll_time_line_arrive_weather, "field 'mLlTimeLineArriveWeather'");
    // This mirrors the departure weather block above for the arrival side. The view gets the same
    // debounced listener, and only the view id passed to onClick tells the two sides apart.
    view = finder.findRequiredView(source, R.id.ll_time_line_arrive_weather_all, "field 'mLlTimeLineArriveWeatherAll' and method 'onClick'");
    target.mLlTimeLineArriveWeatherAll = finder.castView(view, R.id.ll_time_line_arrive_weather_all, "field 'mLlTimeLineArriveWeatherAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These two tip text views are bound without listeners. Whether they are shown is decided
    // entirely by the fragment through these fields.
    view = finder.findRequiredView(source, R.id.tv_yellow_tips_1_depart_time, "field 'mTvYellowTips1DepartTime'");
    target.mTvYellowTips1DepartTime = finder.castView(view, R.id.tv_yellow_tips_1_depart_time, "field 'mTvYellowTips1DepartTime'");
    view = finder.findRequiredView(source, R.id.tv_yellow_tips_1_depart_time_almost, "field 'mTvYellowTips1DepartTimeAlmost'");
    target.mTvYellowTips1DepartTimeAlmost = finder.castView(view, R.id.tv_yellow_tips_1_depart_time_almost, "field 'mTvYellowTips1DepartTimeAlmost'");
    // This view is clickable. Its parent at the next binding is fetched as a separate,
    // non-clickable field, so the fragment can show or hide the container apart from the tap
    // target.
    view = finder.findRequiredView(source, R.id.ll_time_line_choose_depart, "field 'mLlTimeLineChooseDepart' and method 'onClick'");
    target.mLlTimeLineChooseDepart = finder.castView(view, R.id.ll_time_line_choose_depart, "field 'mLlTimeLineChooseDepart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time_line_choose_depart_parent, "field 'mLlTimeLineChooseDepartParent'");
    target.mLlTimeLineChooseDepartParent = finder.castView(view, R.id.ll_time_line_choose_depart_parent, "field 'mLlTimeLineChooseDepartParent'");
    // This is another clickable view that goes to the shared onClick; its id is what the fragment
    // switches on.
    view = finder.findRequiredView(source, R.id.ll_time_line_depart_reverse, "field 'mLlTimeLineDepartReverse' and method 'onClick'");
    target.mLlTimeLineDepartReverse = finder.castView(view, R.id.ll_time_line_depart_reverse, "field 'mLlTimeLineDepartReverse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_line_choosed_place, "field 'mTvTimeLineChoosedPlace'");
    target.mTvTimeLineChoosedPlace = finder.castView(view, R.id.tv_time_line_choosed_place, "field 'mTvTimeLineChoosedPlace'");
    view = finder.findRequiredView(source, R.id.ll_time_line_depart, "field 'mLlTimeLineDepart'");
    target.mLlTimeLineDepart = finder.castView(view, R.id.ll_time_line_depart, "field 'mLlTimeLineDepart'");
    // Drive, bus and walk are three buttons bound one after another, each with its own debounced
    // listener. All three reach the same onClick, so choosing among them is left to the fragment's
    // id check.
    view = finder.findRequiredView(source, R.id.bt_time_line_drive, "field 'mBtTimeLineDrive' and method 'onClick'");
    target.mBtTimeLineDrive = finder.castView(view, R.id.bt_time_line_drive, "field 'mBtTimeLineDrive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_time_line_bus, "field 'mBtTimeLineBus' and method 'onClick'");
    target.mBtTimeLineBus = finder.castView(view, R.id.bt_time_line_bus, "field 'mBtTimeLineBus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_time_line_walk, "field 'mBtTimeLineWalk' and method 'onClick'");
    target.mBtTimeLineWalk = finder.castView(view, R.id.bt_time_line_walk, "field 'mBtTimeLineWalk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This container and the text views that follow are plain bindings. The fragment fills or
    // toggles them after bind returns.
    view = finder.findRequiredView(source, R.id.ll_time_line_on_way, "field 'mLlTimeLineOnWay'");
    target.mLlTimeLineOnWay = finder.castView(view, R.id.ll_time_line_on_way, "field 'mLlTimeLineOnWay'");
    view = finder.findRequiredView(source, R.id.tv_time_line_map_time, "field 'mTvTimeLineMapTime'");
    target.mTvTimeLineMapTime = finder.castView(view, R.id.tv_time_line_map_time, "field 'mTvTimeLineMapTime'");
    view = finder.findRequiredView(source, R.id.tv_time_line_map_traffic_place, "field 'mTvTimeLineMapTrafficPlace'");
    target.mTvTimeLineMapTrafficPlace = finder.castView(view, R.id.tv_time_line_map_traffic_place, "field 'mTvTimeLineMapTrafficPlace'");
    // This is a clickable container in the map section. It forwards through the same debounced
    // path as the other reverse views.
    view = finder.findRequiredView(source, R.id.ll_time_line_map_reverse, "field 'mLlTimeLineMapReverse' and method 'onClick'");
    target.mLlTimeLineMapReverse = finder.castView(view, R.id.ll_time_line_map_reverse, "field 'mLlTimeLineMapReverse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_line_map_suggest, "field 'mTvTimeLineMapSuggest'");
    target.mTvTimeLineMapSuggest = finder.castView(view, R.id.tv_time_line_map_suggest, "field 'mTvTimeLineMapSuggest'");
    view = finder.findRequiredView(source, R.id.tv_time_line_map_depart_place, "field 'mTvTimeLineMapDepartPlace'");
    target.mTvTimeLineMapDepartPlace = finder.castView(view, R.id.tv_time_line_map_depart_place, "field 'mTvTimeLineMapDepartPlace'");
    // The map widget is bound like any other view. castView checks only that the view is an
    // instance of the field's type, and any lifecycle calls the widget needs are not made here.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.rl_map_view_parent, "field 'mRlMapViewParent'");
    target.mRlMapViewParent = finder.castView(view, R.id.rl_map_view_parent, "field 'mRlMapViewParent'");
    view = finder.findRequiredView(source, R.id.ll_time_line_map, "field 'mLlTimeLineMap'");
    target.mLlTimeLineMap = finder.castView(view, R.id.ll_time_line_map, "field 'mLlTimeLineMap'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_one_word, "field 'mTvTimeLineDepartOneWord'");
    target.mTvTimeLineDepartOneWord = finder.castView(view, R.id.tv_time_line_depart_one_word, "field 'mTvTimeLineDepartOneWord'");
    view = finder.findRequiredView(source, R.id.ll_time_line_depart_one_word, "field 'mLlTimeLineDepartOneWord'");
    target.mLlTimeLineDepartOneWord = finder.castView(view, R.id.ll_time_line_depart_one_word, "field 'mLlTimeLineDepartOneWord'");
    view = finder.findRequiredView(source, R.id.tv_time_line_ticket_info, "field 'mTvTimeLineTicketInfo'");
    target.mTvTimeLineTicketInfo = finder.castView(view, R.id.tv_time_line_ticket_info, "field 'mTvTimeLineTicketInfo'");
    // These two ticket buttons each get their own debounced listener and share the one onClick. A
    // quick tap on one right after the other is dropped by the debounce.
    view = finder.findRequiredView(source, R.id.bt_time_line_get_ticket, "field 'mBtTimeLineGetTicket' and method 'onClick'");
    target.mBtTimeLineGetTicket = finder.castView(view, R.id.bt_time_line_get_ticket, "field 'mBtTimeLineGetTicket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_time_line_get_no_ticket, "field 'mBtTimeLineGetNoTicket' and method 'onClick'");
    target.mBtTimeLineGetNoTicket = finder.castView(view, R.id.bt_time_line_get_no_ticket, "field 'mBtTimeLineGetNoTicket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time_line_get_ticket, "field 'mLlTimeLineGetTicket'");
    target.mLlTimeLineGetTicket = finder.castView(view, R.id.ll_time_line_get_ticket, "field 'mLlTimeLineGetTicket'");
    // This view is a relative-layout-prefixed container, not a button, but it is still wired to
    // onClick, so taps anywhere inside it count.
    view = finder.findRequiredView(source, R.id.rl_time_line_ticket_reverse, "field 'mRlTimeLineTicketReverse' and method 'onClick'");
    target.mRlTimeLineTicketReverse = finder.castView(view, R.id.rl_time_line_ticket_reverse, "field 'mRlTimeLineTicketReverse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_line_get_ticket_on_word, "field 'mTvTimeLineGetTicketOnWord'");
    target.mTvTimeLineGetTicketOnWord = finder.castView(view, R.id.tv_time_line_get_ticket_on_word, "field 'mTvTimeLineGetTicketOnWord'");
    view = finder.findRequiredView(source, R.id.ll_time_line_ticket_one_word, "field 'mLlTimeLineTicketOneWord'");
    target.mLlTimeLineTicketOneWord = finder.castView(view, R.id.ll_time_line_ticket_one_word, "field 'mLlTimeLineTicketOneWord'");
    view = finder.findRequiredView(source, R.id.tv_time_line_wait_suggest, "field 'mTvTimeLineWaitSuggest'");
    target.mTvTimeLineWaitSuggest = finder.castView(view, R.id.tv_time_line_wait_suggest, "field 'mTvTimeLineWaitSuggest'");
    view = finder.findRequiredView(source, R.id.ll_time_line_yellow_3_parent, "field 'mLlTimeLineYellow3Parent'");
    target.mLlTimeLineYellow3Parent = finder.castView(view, R.id.ll_time_line_yellow_3_parent, "field 'mLlTimeLineYellow3Parent'");
    // The field and the id here follow the same pairing as the rest. A rename on either side must
    // be matched on the other, or bind will throw.
    view = finder.findRequiredView(source, R.id.textView2, "field 'mTextView2'");
    target.mTextView2 = finder.castView(view, R.id.textView2, "field 'mTextView2'");
    view = finder.findRequiredView(source, R.id.tv_time_line_check_and_on, "field 'mTvTimeLineCheckAndOn'");
    target.mTvTimeLineCheckAndOn = finder.castView(view, R.id.tv_time_line_check_and_on, "field 'mTvTimeLineCheckAndOn'");
    view = finder.findRequiredView(source, R.id.ll_time_line_check_times, "field 'mLlTimeLineCheckTimes'");
    target.mLlTimeLineCheckTimes = finder.castView(view, R.id.ll_time_line_check_times, "field 'mLlTimeLineCheckTimes'");
    // These views repeat the train number, date, stations and times shown at the top. They are
    // separate views with separate ids, so the fragment has to write both copies itself.
    view = finder.findRequiredView(source, R.id.tv_time_line_train_number_bottom, "field 'mTvTimeLineTrainNumberBottom'");
    target.mTvTimeLineTrainNumberBottom = finder.castView(view, R.id.tv_time_line_train_number_bottom, "field 'mTvTimeLineTrainNumberBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_train_date_bottom, "field 'mTvTimeLineTrainDateBottom'");
    target.mTvTimeLineTrainDateBottom = finder.castView(view, R.id.tv_time_line_train_date_bottom, "field 'mTvTimeLineTrainDateBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_station_bottom, "field 'mTvTimeLineDepartStationBottom'");
    target.mTvTimeLineDepartStationBottom = finder.castView(view, R.id.tv_time_line_depart_station_bottom, "field 'mTvTimeLineDepartStationBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_station_bottom, "field 'mTvTimeLineArriveStationBottom'");
    target.mTvTimeLineArriveStationBottom = finder.castView(view, R.id.tv_time_line_arrive_station_bottom, "field 'mTvTimeLineArriveStationBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_depart_time_bottom, "field 'mTvTimeLineDepartTimeBottom'");
    target.mTvTimeLineDepartTimeBottom = finder.castView(view, R.id.tv_time_line_depart_time_bottom, "field 'mTvTimeLineDepartTimeBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_arrive_time_bottom, "field 'mTvTimeLineArriveTimeBottom'");
    target.mTvTimeLineArriveTimeBottom = finder.castView(view, R.id.tv_time_line_arrive_time_bottom, "field 'mTvTimeLineArriveTimeBottom'");
    view = finder.findRequiredView(source, R.id.tv_time_line_top_line, "field 'mTvTimeLineTopLine'");
    target.mTvTimeLineTopLine = finder.castView(view, R.id.tv_time_line_top_line, "field 'mTvTimeLineTopLine'");
    // The last two bindings are the outer parents of the two weather containers bound earlier.
    // Like every field before them, a missing view throws rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_time_line_depart_weather_all_parent, "field 'mLlTimeLineDepartWeatherAllParent'");
    target.mLlTimeLineDepartWeatherAllParent = finder.castView(view, R.id.ll_time_line_depart_weather_all_parent, "field 'mLlTimeLineDepartWeatherAllParent'");
    view = finder.findRequiredView(source, R.id.ll_time_line_arrive_weather_all_parent, "field 'mLlTimeLineArriveWeatherAllParent'");
    target.mLlTimeLineArriveWeatherAllParent = finder.castView(view, R.id.ll_time_line_arrive_weather_all_parent, "field 'mLlTimeLineArriveWeatherAllParent'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order, so the fragment no longer
   * refers to the views after this call. It neither looks views up nor touches their listeners, so
   * it works even on a target whose views are already detached. It does assume bind ran for this
   * target type.
   */
  @Override
  public void unbind(T target) {
    // Every null here pairs with one assignment in bind. A field added to bind without a matching
    // line here keeps its view referenced after unbind.
    target.mTvTimeLineTrainNumberTop = null;
    target.mTvTimeLineTrainDateTop = null;
    target.mTvTimeLineDepartStation = null;
    target.mTvTimeLineArriveStation = null;
    target.mTvTimeLineDepartTime = null;
    target.mTvTimeLineArriveTime = null;
    target.mTvTimeLineBottomLine = null;
    target.mIvTimeLineDepartWeather = null;
    target.mTvTimeLineDepartPlace = null;
    target.mTvTimeLineDepartTmp = null;
    target.mTvTimeLineDepartNavIndicator = null;
    target.mTvTimeLineDepartContent = null;
    target.mLlTimeLineDepartWeather = null;
    target.mLlTimeLineDepartWeatherAll = null;
    target.mIvTimeLineArriveWeather = null;
    target.mTvTimeLineArrivePlace = null;
    target.mTvTimeLineArriveTmp = null;
    target.mTvTimeLineArriveNavIndicator = null;
    target.mTvTimeLineArriveContent = null;
    target.mLlTimeLineArriveWeather = null;
    target.mLlTimeLineArriveWeatherAll = null;
    target.mTvYellowTips1DepartTime = null;
    target.mTvYellowTips1DepartTimeAlmost = null;
    target.mLlTimeLineChooseDepart = null;
    target.mLlTimeLineChooseDepartParent = null;
    target.mLlTimeLineDepartReverse = null;
    target.mTvTimeLineChoosedPlace = null;
    target.mLlTimeLineDepart = null;
    target.mBtTimeLineDrive = null;
    target.mBtTimeLineBus = null;
    target.mBtTimeLineWalk = null;
    target.mLlTimeLineOnWay = null;
    target.mTvTimeLineMapTime = null;
    target.mTvTimeLineMapTrafficPlace = null;
    target.mLlTimeLineMapReverse = null;
    target.mTvTimeLineMapSuggest = null;
    target.mTvTimeLineMapDepartPlace = null;
    // The map field is cleared like the others. Nothing in this method calls into the widget
    // itself.
    target.mMapView = null;
    target.mRlMapViewParent = null;
    target.mLlTimeLineMap = null;
    target.mTvTimeLineDepartOneWord = null;
    target.mLlTimeLineDepartOneWord = null;
    target.mTvTimeLineTicketInfo = null;
    target.mBtTimeLineGetTicket = null;
    target.mBtTimeLineGetNoTicket = null;
    target.mLlTimeLineGetTicket = null;
    target.mRlTimeLineTicketReverse = null;
    target.mTvTimeLineGetTicketOnWord = null;
    target.mLlTimeLineTicketOneWord = null;
    target.mTvTimeLineWaitSuggest = null;
    target.mLlTimeLineYellow3Parent = null;
    target.mTextView2 = null;
    target.mTvTimeLineCheckAndOn = null;
    target.mLlTimeLineCheckTimes = null;
    target.mTvTimeLineTrainNumberBottom = null;
    target.mTvTimeLineTrainDateBottom = null;
    target.mTvTimeLineDepartStationBottom = null;
    target.mTvTimeLineArriveStationBottom = null;
    target.mTvTimeLineDepartTimeBottom = null;
    target.mTvTimeLineArriveTimeBottom = null;
    target.mTvTimeLineTopLine = null;
    target.mLlTimeLineDepartWeatherAllParent = null;
    // This is the last of the 63 fields. After this line, the fragment's view fields are all null
    // until bind runs again.
    target.mLlTimeLineArriveWeatherAllParent = null;
  }
}
