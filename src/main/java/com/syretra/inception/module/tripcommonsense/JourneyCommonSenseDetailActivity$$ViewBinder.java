/*
 * Fills the detail activity's list and back-button fields from its inflated views by id in bind,
 * where each view is required and cast to the field's type. unbind then nulls both fields so the
 * activity stops holding those views.
 */
package com.syretra.inception.module.tripcommonsense;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class JourneyCommonSenseDetailActivity$$ViewBinder<T extends JourneyCommonSenseDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_common_sense, "field 'lvCommonSense'");
    target.lvCommonSense = finder.castView(view, R.id.lv_common_sense, "field 'lvCommonSense'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
  }

  @Override public void unbind(T target) {
    target.lvCommonSense = null;
    target.llBack = null;
  }
}
