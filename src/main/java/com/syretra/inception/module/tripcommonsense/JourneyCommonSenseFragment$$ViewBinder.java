/*
 * Binds the fragment's list, network error bar and swipe-refresh layout by view id, each as a
 * required view cast to the field's type. unbind nulls all three, so the fragment drops its view
 * references.
 */
package com.syretra.inception.module.tripcommonsense;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class JourneyCommonSenseFragment$$ViewBinder<T extends JourneyCommonSenseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_common_sense, "field 'lvCommonSense'");
    target.lvCommonSense = finder.castView(view, R.id.lv_common_sense, "field 'lvCommonSense'");
    view = finder.findRequiredView(source, R.id.ll_network, "field 'llNetwork'");
    target.llNetwork = finder.castView(view, R.id.ll_network, "field 'llNetwork'");
    view = finder.findRequiredView(source, R.id.srf_common_sense, "field 'srfCommonSense'");
    target.srfCommonSense = finder.castView(view, R.id.srf_common_sense, "field 'srfCommonSense'");
  }

  /**
   * This must clear every field that bind sets, so a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.lvCommonSense = null;
    target.llNetwork = null;
    target.srfCommonSense = null;
  }
}
