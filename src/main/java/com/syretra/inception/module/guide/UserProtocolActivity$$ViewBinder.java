/*
 * Binds the three @Bind fields of UserProtocolActivity. bind finds each view by id in the source,
 * with the quoted field name for ButterKnife's missing-view error, and casts it to the field's
 * type. unbind sets the same fields back to null so the activity stops holding the views.
 */
package com.syretra.inception.module.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserProtocolActivity$$ViewBinder<T extends UserProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is stored in its field right
    // after being found.
    View view;
    view = finder.findRequiredView(source, R.id.wv_show_protocol, "field 'mWvShowProtocol'");
    target.mWvShowProtocol = finder.castView(view, R.id.wv_show_protocol, "field 'mWvShowProtocol'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
  }

  @Override public void unbind(T target) {
    target.mWvShowProtocol = null;
    target.mLlBack = null;
    target.mTvTop = null;
  }
}
