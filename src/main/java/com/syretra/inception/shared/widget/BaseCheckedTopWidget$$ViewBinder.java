/*
 * Wires a BaseCheckedTopWidget's seven annotated view fields to views found by id in the bound
 * source, and clears them again. ButterKnife.bind on the widget reaches bind, which fills each
 * field. unbind sets every field back to null, so the widget must not touch its views after that.
 */
package com.syretra.inception.shared.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class BaseCheckedTopWidget$$ViewBinder<T extends BaseCheckedTopWidget> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused: each lookup overwrites it before its cast, so each find
        // and cast pair must stay together and in order.
        View view;
        // findRequiredView fails when the id is absent from source, so the layout must contain all
        // seven ids; the quoted field name only feeds that error text.
        view = finder.findRequiredView(source, R.id.raddiogroup_top, "field 'mTopRadioGroupTrainState'");
        // A view of the wrong type fails at this cast, so the view at raddiogroup_top must be a
        // TopRadioGroup.
        target.mTopRadioGroupTrainState = (TopRadioGroup) finder.castView(view, R.id.raddiogroup_top, "field 'mTopRadioGroupTrainState'");
        view = finder.findRequiredView(source, R.id.rb_top_left, "field 'mRadioButtonLeft'");
        target.mRadioButtonLeft = (RadioButton) finder.castView(view, R.id.rb_top_left, "field 'mRadioButtonLeft'");
        view = finder.findRequiredView(source, R.id.rb_top_right, "field 'mRadioButtonRight'");
        target.mRadioButtonRight = (RadioButton) finder.castView(view, R.id.rb_top_right, "field 'mRadioButtonRight'");
        view = finder.findRequiredView(source, R.id.iv_top_left, "field 'imgTopLeft'");
        target.imgTopLeft = (ImageView) finder.castView(view, R.id.iv_top_left, "field 'imgTopLeft'");
        view = finder.findRequiredView(source, R.id.iv_top_right, "field 'imgTopRight'");

        target.imgTopRight = (ImageView) finder.castView(view, R.id.iv_top_right, "field 'imgTopRight'");

        view = finder.findRequiredView(source, R.id.rl_base_title_left, "field 'llBaseTitleLft'");

        target.llBaseTitleLft = (RelativeLayout) finder.castView(view, R.id.rl_base_title_left, "field 'llBaseTitleLft'");
        view = finder.findRequiredView(source, R.id.rl_base_title_right, "field 'llBaseTitleRight'");
        target.llBaseTitleRight = (RelativeLayout) finder.castView(view, R.id.rl_base_title_right, "field 'llBaseTitleRight'");
    }

    @Override
    public void unbind(T target) {
        target.mTopRadioGroupTrainState = null;
        target.mRadioButtonLeft = null;
        target.mRadioButtonRight = null;
        target.imgTopLeft = null;
        target.imgTopRight = null;
        target.llBaseTitleLft = null;
        target.llBaseTitleRight = null;
    }
}
