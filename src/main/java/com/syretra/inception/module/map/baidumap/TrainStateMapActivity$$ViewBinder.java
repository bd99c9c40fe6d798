/*
 * Binds five views of the route map screen's layout to the activity's fields by resource id, and
 * clears them again on unbind. bind must run after the layout has been set, because every lookup
 * requires the view to exist.
 */
package com.syretra.inception.module.map.baidumap;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.syretra.inception.R;

public class TrainStateMapActivity$$ViewBinder<T extends TrainStateMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, and its message names the quoted
        // field; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
        target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
        view = finder.findRequiredView(source, R.id.baidu_map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.baidu_map_view, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mVp'");
        target.mVp = finder.castView(view, R.id.viewpager, "field 'mVp'");
        view = finder.findRequiredView(source, R.id.ll_driving_result, "field 'mLlBottom'");
        target.mLlBottom = finder.castView(view, R.id.ll_driving_result, "field 'mLlBottom'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the activity no longer holds the views after unbinding.
        target.mTvTop = null;
        target.mLlBack = null;
        target.mMapView = null;
        target.mVp = null;
        target.mLlBottom = null;
    }
}
