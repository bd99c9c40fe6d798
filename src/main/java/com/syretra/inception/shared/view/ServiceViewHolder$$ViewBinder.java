/*
 * Generated binder that sets the four views of a ServiceViewHolder from a source view by id and
 * nulls them on unbind. findRequiredView fails if an id is missing from the layout, and castView
 * fails if the view is not of the field's type.
 */
package com.syretra.inception.shared.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class ServiceViewHolder$$ViewBinder<T extends ServiceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv_service_name, "field 'tv'");
    // The view with id iv_servicer is stored in the field ivServerName.
    view = finder.findRequiredView(source, R.id.iv_servicer, "field 'ivServerName'");
    target.ivServerName = finder.castView(view, R.id.iv_servicer, "field 'ivServerName'");
    view = finder.findRequiredView(source, R.id.tv_service_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_service_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.ll_service_item, "field 'llServiceItem'");
    // The ll_service_item view must be a LinearLayout or a subclass of it for this cast to
    // succeed.
    target.llServiceItem = finder.castView(view, R.id.ll_service_item, "field 'llServiceItem'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.ivServerName = null;
    target.tvDescribe = null;
    target.llServiceItem = null;
  }
}
