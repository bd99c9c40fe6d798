/*
 * Binds the five view fields of TrainNavigationPicActivity to their layout ids and nulls them
 * again on unbind.
 */
package com.syretra.inception.module.trainnavigation;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class TrainNavigationPicActivity$$ViewBinder<T extends TrainNavigationPicActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if its id is missing;
     * castView assigns the view as the field's type, so iv_show_full_img must be a DragImageView
     * in the layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_show_full_img, "field 'mIvShowFullImg'");
        target.mIvShowFullImg = finder.castView(view, R.id.iv_show_full_img, "field 'mIvShowFullImg'");
        view = finder.findRequiredView(source, R.id.iv_show_bus_list_detail, "field 'mIvShowBusDetail'");
        target.mIvShowBusDetail = finder.castView(view, R.id.iv_show_bus_list_detail, "field 'mIvShowBusDetail'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
        view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
        target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
        view = finder.findRequiredView(source, R.id.rl_content_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.rl_content_title, "field 'mRlTitle'");
    }

    /**
     * Drops the view references so the released activity no longer holds them.
     */
    @Override
    public void unbind(T target) {
        target.mIvShowFullImg = null;
        target.mIvShowBusDetail = null;
        target.mLlBack = null;
        target.mTvTop = null;
        target.mRlTitle = null;
    }
}
