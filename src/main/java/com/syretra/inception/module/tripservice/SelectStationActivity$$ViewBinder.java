/*
 * Wires the select-station screen's views into its annotated fields. bind looks up each required
 * view by resource id in the source and casts it to the field's type, and unbind clears the same
 * five fields so the activity no longer holds them.
 */
package com.syretra.inception.module.tripservice;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class SelectStationActivity$$ViewBinder<T extends SelectStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks the id, so a
    // layout that drops any of these ids breaks binding at startup.
    view = finder.findRequiredView(source, R.id.et_input_city, "field 'etInputCity'");
    target.etInputCity = finder.castView(view, R.id.et_input_city, "field 'etInputCity'");
    view = finder.findRequiredView(source, R.id.lv_has_been_to_city_list, "field 'lvCityList'");
    target.lvCityList = finder.castView(view, R.id.lv_has_been_to_city_list, "field 'lvCityList'");
    view = finder.findRequiredView(source, R.id.tv_has_been_to, "field 'tvHasBeenTo'");
    target.tvHasBeenTo = finder.castView(view, R.id.tv_has_been_to, "field 'tvHasBeenTo'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
  }

  @Override
  public void unbind(T target) {
    target.etInputCity = null;
    target.lvCityList = null;
    target.tvHasBeenTo = null;
    target.tvTop = null;
    target.llBack = null;
  }
}
