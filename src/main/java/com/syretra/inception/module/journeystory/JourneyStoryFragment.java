/*
 * Hosts a two-page pager with a nearby story list and a destination page, plus an add-story
 * button. initView builds both child fragments once and hands them to a state pager adapter whose
 * titles also create the tabs. The pager moves the selected tab, and tab selection moves the
 * pager, so the two stay in step in both directions. The add button sends a user with no stored
 * uid to login, and a user with both stored coordinates to the add-story screen; any other user
 * gets a toast. A successful add reloads the nearby page through the adapter's first fragment.
 */
package com.syretra.inception.module.journeystory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bus.ActivityResultHandler;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.usercenter.UserCenterLoginActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class JourneyStoryFragment extends BaseFragment {

    @Bind(R.id.journey_story_tabs)
    TabLayout mTabLayout;
    @Bind(R.id.journey_story_vp_view)
    ViewPager mViewPager;
    @Bind(R.id.ll_add_story)
    LinearLayout llAddStory;
    /**
     * Kept as a field so the add-story result handler can reach the nearby fragment at index 0.
     */
    private FragmentStatePagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journey_story;
    }

    @Override
    protected void initView() {
        // Order matters: index 0 must be the nearby fragment, because the add-story result casts
        // getItem(0) to JourneyStoryNearbyFragment; index 1 pairs with the second title.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new JourneyStoryNearbyFragment());
        fragments.add(new JourneyStoryDestinationFragment());
        // The child fragment manager makes both pages children of this fragment rather than of the
        // activity.
        mAdapter = new JourneyStoryFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Tabs are made from the adapter's page titles, so there is one tab per getCount, here
        // two.
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        // Swiping the pager moves the selected tab; the reverse link is set in onActivityCreated.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setAdapter(mAdapter);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index and page index are used as the same number, so titles and fragments
                // must stay in the same order.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //加号监听
        RxEvents.onClickEvent(llAddStory).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The checks below treat a null return as a value that was never stored.
                String locationLongitude = SPUtil.getString(UIUtils.getContext(), "locationLongitude");
                String locationLatitude = SPUtil.getString(UIUtils.getContext(), "locationLatitude");
                // Login is checked first: without a stored uid the user goes to login even when
                // coordinates are present.
                if (SPUtil.getString(UIUtils.getContext(), "uid")==null) {
                    Intent intent = new Intent(getActivity(), UserCenterLoginActivity.class);
                    startActivity(intent);
                }else if (locationLongitude != null && locationLatitude != null) {
                    // Reached only when a uid and both coordinates are stored; the screen is
                    // opened for a result so that a finished story can refresh the list.
                    IntentBus.startActivityForResult(JourneyStoryFragment.this, AddJourneyStoryActicity.class, new ActivityResultHandler() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only a successful result reloads the list: the nearby page, where
                            // a story told at the current location shows.
                            if (resultCode == Activity.RESULT_OK) {
                                ((JourneyStoryNearbyFragment)mAdapter.getItem(0)).resetData();
                            }
                        }
                    });
                } else {
                    // Shown to a logged-in user when either coordinate is missing.
                    MyToastUtils.shortNormal(UIUtils.getContext(), "当前无法获取定位信息");
                }

            }
        });
    }


    /**
     * Pairs the fragment list it is given with a fixed two-entry title array.
     */
    private class JourneyStoryFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private String[] mTitle = new String[]{"旅程文化", "目的地"};

        public JourneyStoryFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        // 返回显示的文字
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        // 返回总页数
        @Override
        public int getCount() {
            // The count comes from the titles, not from the fragment list, so the list must hold
            // at least two fragments or getItem will index past its end.
            return mTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, not a new one, which lets the result handler cast index
            // 0 back to the nearby fragment.
            return fragments.get(position);
        }
    }
}
