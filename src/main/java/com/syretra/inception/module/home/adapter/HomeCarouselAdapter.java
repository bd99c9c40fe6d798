/*
 * Pages through three fixed drawable banners. It creates an ImageView for a page when the pager
 * asks and removes it when the pager drops it.
 */
package com.syretra.inception.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syretra.inception.R;

/**
 * 首页轮播图: the home banners, shown while no current trip is on the home page.
 */
public class HomeCarouselAdapter extends PagerAdapter {

    private static final int[] IMAGES = {R.drawable.home_carousel_1, R.drawable.home_carousel_2, R.drawable.home_carousel_3};

    private Context mContext;

    public HomeCarouselAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches each banner to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(IMAGES[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
