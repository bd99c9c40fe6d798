/*
 * Binds the four @Bind fields of CommonWebActivity. bind finds the web view, title text, back area
 * and close area by id in the source, with the quoted field name for ButterKnife's missing-view
 * error, and casts each to its field's type. unbind resets all four to null so the activity no
 * longer holds references to views of its layout.
 */
package com.syretra.inception.module.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Finding and casting are split so that a missing id and a view of the wrong type each report
    // the same field name.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose'");
    target.llClose = finder.castView(view, R.id.ll_close, "field 'llClose'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tvTop = null;
    target.llBack = null;
    target.llClose = null;
  }
}
