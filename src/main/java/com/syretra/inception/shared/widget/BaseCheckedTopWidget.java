/*
 * Binds a two-tab header to a host view tree and keeps the two radio buttons' text colour and
 * background in step with whichever one is checked. Each constructor binds the annotated fields,
 * then initView styles the left tab as selected and installs listeners on the radio group and on
 * both title areas. The listeners read the four callback fields when an event happens, so
 * callbacks may be set or replaced after construction, and a null callback is skipped.
 */
package com.syretra.inception.shared.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.lambda.Callback;

/**
 * Two-tab header bar. The checked radio button gets #277ce2 text and its selected drawable, the
 * other gets white text and its normal drawable. Checks and left- and right-area clicks go to
 * optional callbacks.
 */
public class BaseCheckedTopWidget {

    @Bind(R.id.rl_base_title_left)
    protected RelativeLayout llBaseTitleLft;

    @Bind(R.id.rb_top_left)
    protected RadioButton mRadioButtonLeft;

    @Bind(R.id.rb_top_right)
    protected RadioButton mRadioButtonRight;

    @Bind(R.id.raddiogroup_top)
    protected TopRadioGroup mTopRadioGroupTrainState;

    @Bind(R.id.iv_top_left)
    protected ImageView imgTopLeft;

    @Bind(R.id.iv_top_right)
    protected ImageView imgTopRight;

    @Bind(R.id.rl_base_title_right)
    protected RelativeLayout llBaseTitleRight;

    /**
     * Each event holds one callback; setting it again replaces the earlier one, since there is no
     * list of listeners.
     */
    private Callback leftCheckedProcedure;
    private Callback rightCheckedProcedure;
    private Callback leftClickProcedure;
    private Callback rightClickProcedure;

    public BaseCheckedTopWidget(Activity activity) {
        ButterKnife.bind(this, activity);
        // Must follow bind, because initView dereferences the bound fields.
        initView();
    }

    public BaseCheckedTopWidget(View view) {
        ButterKnife.bind(this, view);
        initView();
    }

    public BaseCheckedTopWidget(Dialog dialog) {
        ButterKnife.bind(this, dialog);
        initView();
    }

    private void initView() {
        // Styles the left tab as selected before any check event. No checked callback fires for
        // this initial state, because the listener is attached afterwards.
        mRadioButtonLeft.setBackgroundResource(R.drawable.bg9_top_tab_left_selected);
        mRadioButtonLeft.setTextColor(Color.parseColor("#277ce2"));
        mTopRadioGroupTrainState.setOnCheckedChangeListener((group, checkedId) -> {
            if (group == mTopRadioGroupTrainState) {
                // Any id other than rb_top_left takes the right-tab branch. Both branches restyle
                // both buttons, so the pair never shows two selected tabs.
                if (checkedId == R.id.rb_top_left) {
                    mRadioButtonRight.setTextColor(Color.parseColor("#ffffff"));
                    mRadioButtonLeft.setTextColor(Color.parseColor("#277ce2"));
                    mRadioButtonRight.setBackgroundResource(R.drawable.bg9_top_tab_right_normal);
                    mRadioButtonLeft.setBackgroundResource(R.drawable.bg9_top_tab_left_selected);
                    if (leftCheckedProcedure != null) leftCheckedProcedure.call();
                } else {
                    mRadioButtonRight.setTextColor(Color.parseColor("#277ce2"));
                    mRadioButtonLeft.setTextColor(Color.parseColor("#ffffff"));
                    mRadioButtonRight.setBackgroundResource(R.drawable.bg9_top_tab_right_selected);
                    mRadioButtonLeft.setBackgroundResource(R.drawable.bg9_top_tab_left_normal);
                    if (rightCheckedProcedure != null) rightCheckedProcedure.call();
                }
            }
        });

        // The left and right title areas forward clicks to the callbacks set by onLeftImageClick
        // and onRightImageClick.
        llBaseTitleLft.setOnClickListener(v -> {
            if (leftClickProcedure != null) leftClickProcedure.call();
        });

        llBaseTitleRight.setOnClickListener(v -> {
            if (rightClickProcedure != null) rightClickProcedure.call();
        });
    }

    public void setRadioButtonRightTeXt(String string) {
        mRadioButtonRight.setText(string);
    }

    public void setRadioButtonLeftTeXt(String string) {
        mRadioButtonLeft.setText(string);
    }

    /**
     * boo is a View visibility constant such as View.VISIBLE or View.GONE, and bg is a drawable
     * resource id. Here the background is set before the visibility, the reverse of
     * setTopLeftImage, with the same end state.
     */
    public void setTopRightImage(int boo, int bg) {
        imgTopRight.setBackgroundResource(bg);
        imgTopRight.setVisibility(boo);
    }

    public void setTopRightImageVisibility(int boo) {
        imgTopRight.setVisibility(boo);
    }


    public void setTopLeftImage(int boo, int bg) {
        imgTopLeft.setVisibility(boo);
        imgTopLeft.setBackgroundResource(bg);
    }

    public void setTopLeftImageVisibility(int boo) {
        imgTopLeft.setVisibility(boo);
    }

    /**
     * Replaces any earlier callback; passing null stops the notification.
     */
    public void onLeftChecked(Callback procedure) {
        leftCheckedProcedure = procedure;
    }

    public void onRightChecked(Callback procedure) {
        rightCheckedProcedure = procedure;
    }

    public void onLeftImageClick(Callback procedure) {
        leftClickProcedure = procedure;
    }

    public void onRightImageClick(Callback procedure) {
        rightClickProcedure = procedure;
    }

}
