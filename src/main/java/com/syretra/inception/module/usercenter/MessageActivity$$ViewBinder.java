/*
 * Connects MessageActivity's four view fields to their layout views by id. For each field, bind
 * looks the view up as required, passing the field name for error messages, and casts it to the
 * field's type; unbind sets the same four fields back to null.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.rcv_message, "field 'rcvMessage'");
    target.rcvMessage = finder.castView(view, R.id.rcv_message, "field 'rcvMessage'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Must mirror bind, so that no field keeps a reference to the released layout.
   */
  @Override public void unbind(T target) {
    target.tvTop = null;
    target.llBack = null;
    target.rcvMessage = null;
    target.swipeRefreshLayout = null;
  }
}
