/*
 * Shows one image full screen, chosen by intent extras. A full image URL shows the title bar and a
 * DragImageView loaded at original size, while a bus list detail URL hides the title and shows a
 * rotated image in a plain ImageView. The title defaults to a fixed station name unless a
 * non-empty stationName extra is given.
 */
package com.syretra.inception.module.trainnavigation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.syretra.inception.R;

public class TrainNavigationPicActivity extends Activity {

    @Bind(R.id.iv_show_full_img)
    protected DragImageView mIvShowFullImg;
    @Bind(R.id.iv_show_bus_list_detail)
    protected ImageView mIvShowBusDetail;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.rl_content_title)
    protected RelativeLayout mRlTitle;

    private String mFullImgUrl;
    private String mBusDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_navigation);
        ButterKnife.bind(this);
        mTvTop.setText("北京西");
        String stationName = getIntent().getStringExtra("stationName");
        if (!TextUtils.isEmpty(stationName)) {
            mTvTop.setText(stationName);
        }
        mFullImgUrl = getIntent().getStringExtra("mFullImgUrl");
        mBusDetail = getIntent().getStringExtra("mBusListDetail");
        initView();
    }

    /**
     * Both checks run in order, so when both extras are set the bus detail branch runs last and
     * its visibility settings win; the back handler is set only when a full image URL is present.
     */
    private void initView() {
        if (!TextUtils.isEmpty(mFullImgUrl)) {
            mRlTitle.setVisibility(View.VISIBLE);
            mLlBack.setOnClickListener(v -> finish());
            mIvShowFullImg.setVisibility(View.VISIBLE);
            mIvShowBusDetail.setVisibility(View.GONE);
            // SIZE_ORIGINAL makes Glide decode at the image's own dimensions instead of the view's
            // size.
            Glide.with(this).load(mFullImgUrl).fitCenter().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(mIvShowFullImg);
        }
        if (!TextUtils.isEmpty(mBusDetail)) {
            mRlTitle.setVisibility(View.GONE);
            mIvShowFullImg.setVisibility(View.GONE);
            mIvShowBusDetail.setVisibility(View.VISIBLE);
            Glide.with(this).load(mBusDetail).crossFade().fitCenter().transform(new RotateTransformation(this, 90f)).into(mIvShowBusDetail);
        }
    }
}
