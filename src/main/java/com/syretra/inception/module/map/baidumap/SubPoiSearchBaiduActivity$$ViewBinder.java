/*
 * Binds the activity's keyword box and result list to the views with ids keyword and listView
 * found in the source, casting each to its field type, and nulls both fields on unbind.
 */
package com.syretra.inception.module.map.baidumap;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class SubPoiSearchBaiduActivity$$ViewBinder<T extends com.syretra.inception.module.map.baidumap.SubPoiSearchBaiduActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyword, "field 'keyWorldsView'");
    target.keyWorldsView = finder.castView(view, R.id.keyword, "field 'keyWorldsView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mPoiSearchList'");
    target.mPoiSearchList = finder.castView(view, R.id.listView, "field 'mPoiSearchList'");
  }

  /**
   * Clearing the two fields drops the activity's references to those views.
   */
  @Override
  public void unbind(T target) {
    target.keyWorldsView = null;
    target.mPoiSearchList = null;
  }
}
