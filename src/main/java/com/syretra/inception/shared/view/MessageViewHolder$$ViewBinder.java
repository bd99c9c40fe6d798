/*
 * Generated binder that fills the four message TextViews of a MessageViewHolder from a source view
 * and nulls them again on unbind. Each field is found by id with findRequiredView, which fails
 * when the view is absent, and is then cast to the field's declared type.
 */
package com.syretra.inception.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class MessageViewHolder$$ViewBinder<T extends MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description appears only in the error text if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_date, "field 'tvMessageDate'");
    target.tvMessageDate = finder.castView(view, R.id.tv_message_date, "field 'tvMessageDate'");
    view = finder.findRequiredView(source, R.id.tv_message_minute_of_time, "field 'tvMessageMinuteOfTime'");
    target.tvMessageMinuteOfTime = finder.castView(view, R.id.tv_message_minute_of_time, "field 'tvMessageMinuteOfTime'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'tvMessageContent'");
    target.tvMessageContent = finder.castView(view, R.id.tv_message_content, "field 'tvMessageContent'");
  }

  @Override public void unbind(T target) {
    // Releases only the holder's references; the views themselves are not changed.
    target.tvMessageTitle = null;
    target.tvMessageDate = null;
    target.tvMessageMinuteOfTime = null;
    target.tvMessageContent = null;
  }
}
