/*
 * Finds each view that BusLineActivity declares for binding by its resource id, casts it to the
 * field's type and stores it in the matching field of the target; unbind sets the same six fields
 * back to null. Every lookup uses findRequiredView, so a layout without any one of these ids makes
 * bind fail, and the quoted field description names the missing field.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class BusLineActivity$$ViewBinder<T extends BusLineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id in the source, then cast it to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.et_start, "field 'mEtStart'");
    target.mEtStart = finder.castView(view, R.id.et_start, "field 'mEtStart'");
    view = finder.findRequiredView(source, R.id.et_end, "field 'mEtEnd'");
    target.mEtEnd = finder.castView(view, R.id.et_end, "field 'mEtEnd'");
    view = finder.findRequiredView(source, R.id.iv_swap, "field 'mIvSwap'");
    target.mIvSwap = finder.castView(view, R.id.iv_swap, "field 'mIvSwap'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
  }

  @Override public void unbind(T target) {
    target.mLlBack = null;
    target.mTvTop = null;
    target.mEtStart = null;
    target.mEtEnd = null;
    target.mIvSwap = null;
    target.mLlContainer = null;
  }
}
