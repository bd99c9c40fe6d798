package com.syretra.inception.module.tripcommonsense;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.persistence.entity.City;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.journeystory.JourneyStoryFragment;
import com.syretra.inception.module.tripcommonsense.presenter.JourneyInformationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip information tab: railway notices, travel common sense and journey stories as three
 * pages under a tab bar, with the stations that have information content listed above them.
 */
public class JourneyInformationFragment extends BaseFragment {
    private static final String[] TITLES = {"铁路资讯", "出行常识", "旅程文化"};
    private TextView tvStations;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journey_information;
    }

    @Override
    protected void initView() {
        tvStations = (TextView) rootView.findViewById(R.id.tv_information_stations);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp_journey_information);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tl_journey_information);
        Fragment[] pages = {new RailwayAnnouncementsFragment(), new JourneyCommonSenseFragment(), new JourneyStoryFragment()};
        // Nested pages belong to this fragment's child manager, so they live and die with the tab.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        viewPager.setOffscreenPageLimit(pages.length - 1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        new JourneyInformationPresenter(this).getStationList4Information();
    }

    /**
     * Shows the names of the stations that have information content; a null list shows none.
     */
    public void setUpData(List<City> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (City city : list) {
                names.add(city.getName());
            }
        }
        tvStations.setText(names.isEmpty() ? "" : tvStations.getContext().getString(R.string.information_stations, TextUtils.join("、", names)));
    }
}
