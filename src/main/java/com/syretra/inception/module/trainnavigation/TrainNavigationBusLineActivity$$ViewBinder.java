/*
 * Binds and releases the eight view fields of TrainNavigationBusLineActivity against its layout.
 * bind looks up each id in source and casts the view to the field's type before assigning it, and
 * unbind sets the same eight fields back to null, so the two lists must be kept in step whenever
 * the layout or the activity's fields change.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainNavigationBusLineActivity$$ViewBinder<T extends TrainNavigationBusLineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error carrying the quoted field description when an id is
     * absent from source, so every one of these ids must exist in the inflated layout; castView
     * then hands back the view as the target field's declared type, e.g. TextView for mBusName.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bus_name, "field 'mBusName'");
        target.mBusName = finder.castView(view, R.id.tv_bus_name, "field 'mBusName'");
        view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
        target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
        view = finder.findRequiredView(source, R.id.tv_bus_line_sum, "field 'mTvBusLineSum'");
        target.mTvBusLineSum = finder.castView(view, R.id.tv_bus_line_sum, "field 'mTvBusLineSum'");
        view = finder.findRequiredView(source, R.id.tv_bus_line_time, "field 'mTvBusLineTime'");
        target.mTvBusLineTime = finder.castView(view, R.id.tv_bus_line_time, "field 'mTvBusLineTime'");
        view = finder.findRequiredView(source, R.id.tv_base_price, "field 'mTvBasePrice'");
        target.mTvBasePrice = finder.castView(view, R.id.tv_base_price, "field 'mTvBasePrice'");
        view = finder.findRequiredView(source, R.id.tv_swap_dir, "field 'mTvSwapDir'");
        target.mTvSwapDir = finder.castView(view, R.id.tv_swap_dir, "field 'mTvSwapDir'");
        view = finder.findRequiredView(source, R.id.ll_bus_line_detail, "field 'mLlBusLineDetail'");
        target.mLlBusLineDetail = finder.castView(view, R.id.ll_bus_line_detail, "field 'mLlBusLineDetail'");
    }

    /**
     * Drops every view reference so a released activity no longer holds its views.
     */
    @Override
    public void unbind(T target) {
        target.mBusName = null;
        target.mTvTop = null;
        target.mLlBack = null;
        target.mTvBusLineSum = null;
        target.mTvBusLineTime = null;
        target.mTvBasePrice = null;
        target.mTvSwapDir = null;
        target.mLlBusLineDetail = null;
    }
}
