/*
 * Two-page pager adapter for driving routes: page 0 shows the shortest-distance route and page 1
 * the shortest-time route, each as a minutes-and-kilometres title with a label below it. The
 * constructor reads distance and duration from the first element of each JSON array once, so
 * instantiateItem only formats the stored numbers.
 */
package com.syretra.inception.module.map.baidumap;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class TrainsitDetailForDrivingAdapter extends PagerAdapter {
    private Context mContext;
    private JSONArray mJsonArrayShortestWay;
    private JSONArray mJsonArrayShortestTime;
    private List mList;
    private int wayDistance;
    private int wayDuration;
    private int timeDistance;
    private int timeDuration;
    /**
     * Overwritten on each instantiateItem, so these hold the views of the last page built.
     */
    private TextView mTitle;
    private TextView mDes;

    @Override

    public int getCount() {
        // Fixed at two whatever the array lengths, and every position other than 0 renders the
        // shortest-time route.
        return 2;
    }

    public TrainsitDetailForDrivingAdapter(Context context, JSONArray shortestWayJsonArray, JSONArray shortestTimeJsonArray) {
        mContext = context;
        mJsonArrayShortestWay = shortestWayJsonArray;
        mJsonArrayShortestTime = shortestTimeJsonArray;

        // Only index 0 of each array is read; later route alternatives are never shown.
        JSONObject wayRoutesObj = JsonUtil.getJsonObject(mJsonArrayShortestWay, 0);
        wayDistance = JsonUtil.getInt(wayRoutesObj, "distance");
        wayDuration = JsonUtil.getInt(wayRoutesObj, "duration");

        JSONObject timeRoutesObj = JsonUtil.getJsonObject(mJsonArrayShortestTime, 0);
        timeDistance = JsonUtil.getInt(timeRoutesObj, "distance");
        timeDuration = JsonUtil.getInt(timeRoutesObj, "duration");
        LogUtil.e("timeDuration ------------------------------ " + timeDuration);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_bus_result, null);
        mTitle = (TextView) view.findViewById(R.id.bus_path_title);
        mDes = (TextView) view.findViewById(R.id.bus_path_des);
        if (position == 0) {
            // For example, a wayDuration of 3599 and a wayDistance of 48000 give "59分钟(48.0公里)",
            // because the minutes are truncated and the float division keeps one decimal.
            mTitle.setText(wayDuration / 60 + "分钟(" + (float) wayDistance / 1000 + "公里)");
            mDes.setText("最短路径");
        } else {
            mTitle.setText(timeDuration / 60 + "分钟(" + (float) timeDistance / 1000 + "公里)");
            mDes.setText("最短时间");
        }
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reported for every page, so any data change rebuilds both pages.
        return POSITION_NONE;
    }
}
