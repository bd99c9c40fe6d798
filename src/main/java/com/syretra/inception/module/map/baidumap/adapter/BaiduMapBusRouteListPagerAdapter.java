/*
 * Pager adapter with one page per transit route line from a Baidu transit search result. Each
 * page's title is the vehicle titles of the line's steps joined by ">". Tapping the page opens the
 * bus line detail activity with that title and the list of every step instruction. The route list
 * is taken from the result once in the constructor, and each view is inflated, bound and added in
 * instantiateItem and removed in destroyItem.
 */
package com.syretra.inception.module.map.baidumap.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.syretra.inception.R;
import com.syretra.inception.module.map.baidumap.BaiduMapBusLineDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager适配器，公交列表详情
 */

public class BaiduMapBusRouteListPagerAdapter extends PagerAdapter {
    private Context mContext;
    private TransitRouteResult mBusRouteResult;
    private List<TransitRouteLine> mBusPathList;
    private TextView mTitle;
    private TransitRouteResult mTransitRouteResult;

    public BaiduMapBusRouteListPagerAdapter(Context context, TransitRouteResult busRouteResult) {
        mContext = context;
        this.mBusRouteResult = busRouteResult;
        // Both getCount and instantiateItem index this list, so the pages reflect the route lines
        // as they were at construction.
        mBusPathList = busRouteResult.getRouteLines();
    }

    @Override
    public int getCount() {
        return mBusPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_bus_result, null);
        mTitle = (TextView) view.findViewById(R.id.bus_path_title);

        TransitRouteLine busPath = mBusPathList.get(position);
        // Declared final so the click listener below can capture it; the same list is sent to the
        // detail screen.
        final ArrayList<String> busDetailList = new ArrayList<>();
        ArrayList<String> generalizeList = new ArrayList<>();     //存放换乘公交的名称
        // Every step adds its instruction to the detail list, but only steps with vehicle info add
        // a name, so steps without one appear only in the detail.
        for (int i = 0; i < busPath.getAllStep().size(); i++) {
            busDetailList.add(busPath.getAllStep().get(i).getInstructions());
            if (busPath.getAllStep().get(i).getVehicleInfo() != null) {
                generalizeList.add(busPath.getAllStep().get(i).getVehicleInfo().getTitle());
            }
        }

        // Also captured by the click listener, which reads it at click time, after the title text
        // has been built.
        final StringBuilder sb = new StringBuilder();
        // For example, ["B1", "B2", "B3"] gives "B1>B2>B3"; a single title is used as is, and no
        // titles give an empty string.
        if (generalizeList.size() > 1) {
            for (int j = 0; j < generalizeList.size(); j++) {
                if (j != generalizeList.size() - 1) {
                    sb.append(generalizeList.get(j)).append(">");
                } else {
                    sb.append(generalizeList.get(j));
                }
            }
        } else if (!generalizeList.isEmpty()) {
            sb.append(generalizeList.get(0));
        }

        mTitle.setText(sb.toString());
        notifyDataSetChanged();
        container.addView(view);
        // The whole item row is the click target, not just the title text.
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_item_map);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BaiduMapBusLineDetailActivity.class);
                intent.putExtra("text", "公交");
                intent.putExtra("busName", sb.toString());
                // The ArrayList goes in as a Serializable extra, so the receiving activity must
                // read it back under the same key.
                intent.putExtra("busDetailList", busDetailList);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

}
