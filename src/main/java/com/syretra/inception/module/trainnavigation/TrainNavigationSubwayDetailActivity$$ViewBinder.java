/*
 * Binds the single WebView field of TrainNavigationSubwayDetailActivity and nulls it on unbind.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainNavigationSubwayDetailActivity$$ViewBinder<T extends TrainNavigationSubwayDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when the layout lacks
     * wv_train_navigation_detail.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wv_train_navigation_detail, "field 'wvTrainNavigationDetail'");
        target.wvTrainNavigationDetail = finder.castView(view, R.id.wv_train_navigation_detail, "field 'wvTrainNavigationDetail'");
    }

    @Override
    public void unbind(T target) {
        target.wvTrainNavigationDetail = null;
    }
}
