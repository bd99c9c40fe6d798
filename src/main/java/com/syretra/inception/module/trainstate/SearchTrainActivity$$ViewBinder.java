/*
 * Copies the activity's views into its fields and clears them again, as a ButterKnife view binder.
 * bind looks up each of fifteen resource ids in the given source through the Finder, casts each
 * found view to the type of its field and stores it on the target. unbind sets the same fifteen
 * fields back to null. The activity's ButterKnife.bind and ButterKnife.unbind calls lead here, in
 * that order, once per screen lifetime.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

/**
 * T is bounded by SearchTrainActivity so the binder can assign the activity's package-private
 * fields directly, which also requires the binder to live in the same package.
 */
public class SearchTrainActivity$$ViewBinder<T extends SearchTrainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, so each pair of lines must stay together:
        // find first, then cast into the matching field.
        View view;
        // The lookup is required, so a layout without this id fails here instead of leaving a null
        // field; the quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.ll_by_train_number, "field 'llByTrainNumber'");
        // castView converts the found View to the type of the field it is assigned to, here a
        // LinearLayout; the id and description are passed again for its error message.
        target.llByTrainNumber = finder.castView(view, R.id.ll_by_train_number, "field 'llByTrainNumber'");
        view = finder.findRequiredView(source, R.id.ll_by_journey, "field 'llByJourney'");
        target.llByJourney = finder.castView(view, R.id.ll_by_journey, "field 'llByJourney'");
        view = finder.findRequiredView(source, R.id.et_train_number, "field 'etTrainNumber'");
        target.etTrainNumber = finder.castView(view, R.id.et_train_number, "field 'etTrainNumber'");
        view = finder.findRequiredView(source, R.id.tv_select_date, "field 'selectDate'");
        target.selectDate = finder.castView(view, R.id.tv_select_date, "field 'selectDate'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tvStartStation'");
        target.tvStartStation = finder.castView(view, R.id.tv_start_station, "field 'tvStartStation'");
        view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tvEndStation'");
        target.tvEndStation = finder.castView(view, R.id.tv_end_station, "field 'tvEndStation'");
        view = finder.findRequiredView(source, R.id.tv_select_date_journey, "field 'tvSelectDateJourney'");
        target.tvSelectDateJourney = finder.castView(view, R.id.tv_select_date_journey, "field 'tvSelectDateJourney'");
        view = finder.findRequiredView(source, R.id.tv_time_journey, "field 'tvTimeJourney'");
        target.tvTimeJourney = finder.castView(view, R.id.tv_time_journey, "field 'tvTimeJourney'");
        view = finder.findRequiredView(source, R.id.rg_search_by_train_number, "field 'rgSearchByTrainNumber'");
        target.rgSearchByTrainNumber = finder.castView(view, R.id.rg_search_by_train_number, "field 'rgSearchByTrainNumber'");
        view = finder.findRequiredView(source, R.id.rg_search_by_journey, "field 'rgSearchByJourney'");
        target.rgSearchByJourney = finder.castView(view, R.id.rg_search_by_journey, "field 'rgSearchByJourney'");
        view = finder.findRequiredView(source, R.id.rb_rider, "field 'rbRider'");
        target.rbRider = finder.castView(view, R.id.rb_rider, "field 'rbRider'");
        view = finder.findRequiredView(source, R.id.rb_pick, "field 'rbPick'");
        target.rbPick = finder.castView(view, R.id.rb_pick, "field 'rbPick'");
        view = finder.findRequiredView(source, R.id.tv_start_or_end, "field 'tvStartOrEnd'");
        target.tvStartOrEnd = finder.castView(view, R.id.tv_start_or_end, "field 'tvStartOrEnd'");
        view = finder.findRequiredView(source, R.id.tv_start_or_end_by_journey, "field 'tvStartOrEndByJourney'");
        target.tvStartOrEndByJourney = finder.castView(view, R.id.tv_start_or_end_by_journey, "field 'tvStartOrEndByJourney'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so after unbind any access to these views from
        // the activity sees null until bind runs again.
        target.llByTrainNumber = null;
        target.llByJourney = null;
        target.etTrainNumber = null;
        target.selectDate = null;
        target.tvTime = null;
        target.tvStartStation = null;
        target.tvEndStation = null;
        target.tvSelectDateJourney = null;
        target.tvTimeJourney = null;
        target.rgSearchByTrainNumber = null;
        target.rgSearchByJourney = null;
        target.rbRider = null;
        target.rbPick = null;
        target.tvStartOrEnd = null;
        target.tvStartOrEndByJourney = null;
    }
}
