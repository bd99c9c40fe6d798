/*
 * A ViewPager adapter with one page per DrivingRouteLine of the search result. Each page shows the
 * line's friendly duration and distance and a numbered label. Tapping a page opens
 * BaiduMapBusLineDetailActivity with the mode label, that title and the step instructions. Pages
 * are added to the container in instantiateItem, removed in destroyItem, and the page view itself
 * is returned as the key object.
 */
package com.syretra.inception.module.map.baidumap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.BaiDuMapUtil;
import com.syretra.inception.module.map.baidumap.BaiduMapBusLineDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器，驾车路线列表: one page per driving line with its time and length; tapping a
 * page opens its steps.
 */
public class BaiduMapDrivingListPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Pages map onto this list by index, and getCount is its size.
     */
    private List<DrivingRouteLine> mDrivingPathList;

    public BaiduMapDrivingListPagerAdapter(Context context, DrivingRouteResult drivingRouteResult) {
        mContext = context;
        mDrivingPathList = drivingRouteResult.getRouteLines();
    }

    @Override
    public int getCount() {
        return mDrivingPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity is enough to match
        // a view to its page.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_bus_result, null);
        DrivingRouteLine line = mDrivingPathList.get(position);
        // The title is the duration followed by the distance in brackets, both formatted by
        // BaiDuMapUtil. It is final so that the click lambda can capture it.
        final String des = BaiDuMapUtil.getFriendlyTime(line.getDuration()) + "(" + BaiDuMapUtil.getFriendlyLength(line.getDistance()) + ")";
        final ArrayList<String> driveList = new ArrayList<>();
        // Gathers each step's instruction text in step order. As an ArrayList, which is
        // Serializable, it can go into the intent directly.
        for (int i = 0; i < line.getAllStep().size(); i++) {
            driveList.add(line.getAllStep().get(i).getInstructions());
        }
        ((TextView) view.findViewById(R.id.bus_path_title)).setText(des);
        ((TextView) view.findViewById(R.id.bus_path_des)).setText("路线" + (position + 1));
        // Labels count from 1, so position 0 shows 路线1. A click on the row item sends "驾车", the
        // title and the instruction list under the keys that the detail activity reads.
        view.findViewById(R.id.rl_item_map).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BaiduMapBusLineDetailActivity.class);
            intent.putExtra("text", "驾车");
            intent.putExtra("busName", des);
            intent.putExtra("busDetailList", driveList);
            mContext.startActivity(intent);
        });
        // The adapter itself must attach the page it creates; destroyItem later removes this same
        // view.
        container.addView(view);
        return view;
    }
}
