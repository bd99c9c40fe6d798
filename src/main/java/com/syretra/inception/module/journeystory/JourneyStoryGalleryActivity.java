/*
 * Reads its parameters once through IntentBus.consumeIntent, then pages through the story's
 * thumbnail list with Glide, creating each ImageView on demand. The label shows the 1-based
 * position over the total, and a page listener keeps it in step.
 */
package com.syretra.inception.module.journeystory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bus.IntentBus;

import org.javatuples.Pair;

import java.util.List;

/**
 * Shows a story's pictures one per page, starting at the one tapped. It is started through
 * IntentBus with a Pair of the story and the picture index; a tap on a picture closes it.
 */
public class JourneyStoryGalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_story_gallery);
        // Expects a Pair of the story bean and a 0-based picture index.
        Pair<JourneyStoryBean, Integer> param = IntentBus.consumeIntent(getIntent());
        List<String> images = param.getValue0().getThumbnailImageList();
        TextView tvIndex = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_gallery);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(JourneyStoryGalleryActivity.this);
                imageView.setOnClickListener(v -> finish());
                // The load is tied to this activity through Glide.with, and a picture that fails
                // to load shows ic_lost.
                Glide.with(JourneyStoryGalleryActivity.this).load(images.get(position)).fitCenter().error(R.drawable.ic_lost).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        int start = param.getValue1();
        // Set by hand because with start 0 setCurrentItem selects no new page and fires no
        // onPageSelected. For example, start 2 of 5 shows 3/5.
        tvIndex.setText((start + 1) + "/" + images.size());
        viewPager.setCurrentItem(start);
    }
}
