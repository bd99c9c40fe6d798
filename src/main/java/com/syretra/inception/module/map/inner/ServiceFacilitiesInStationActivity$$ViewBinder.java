/*
 * ButterKnife view binder for the service facilities activity. bind looks up the title text view
 * and the facilities list view in the source and assigns them to the target's fields, throwing if
 * either view is absent. It also wires the back area to the target's onClick. unbind clears the
 * two fields but leaves the back listener in place.
 */
package com.syretra.inception.module.map.inner;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syretra.inception.R;

public class ServiceFacilitiesInStationActivity$$ViewBinder<T extends ServiceFacilitiesInStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.lv_facilities, "field 'mLvFacilities'");
    target.mLvFacilities = finder.castView(view, R.id.lv_facilities, "field 'mLvFacilities'");
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    // The debouncing listener ignores further clicks until it re-enables, so a quick double tap on
    // back calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTop = null;
    target.mLvFacilities = null;
  }
}
