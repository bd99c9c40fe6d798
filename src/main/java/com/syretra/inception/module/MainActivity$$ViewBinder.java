/*
 * Attaches MainActivity's tab strip, pager and guide image to its fields: bind looks up each
 * required view by id in the source and casts it to the field's type, and unbind nulls the same
 * three fields.
 */
package com.syretra.inception.module;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.shared.view.NoScrollViewPager;
import com.syretra.inception.shared.widget.PagerTab;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error that is raised when the required view is not found.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.iv_operation_guide, "field 'ivOperationGuide'");
    target.ivOperationGuide = finder.castView(view, R.id.iv_operation_guide, "field 'ivOperationGuide'");
  }

    @Override public void unbind(T target) {
    target.mTabs = null;
    target.mPager = null;
    target.ivOperationGuide = null;
  }
}
