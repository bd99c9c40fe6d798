/*
 * Binds the list screen's three views by resource id into the target's fields; ButterKnife's
 * finder throws if any id is missing from the layout. unbind nulls the same fields.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainListActivity$$ViewBinder<T extends TrainListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_train, "field 'lvTrain'");
    target.lvTrain = finder.castView(view, R.id.lv_train, "field 'lvTrain'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
  }

  /**
   * Clears exactly the fields that bind sets, so both methods must change together when a bound
   * view is added or removed.
   */
  @Override public void unbind(T target) {
    target.lvTrain = null;
    target.llBack = null;
    target.tvTop = null;
  }
}
