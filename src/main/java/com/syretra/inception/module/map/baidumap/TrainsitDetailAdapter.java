/*
 * Pager adapter that turns a JSON array of route results into one page per route, each page
 * showing a single title line. When the mode string is "transit", the title is the chain of
 * vehicle names taken from the first scheme's steps and joined by ">". In any other mode, the
 * title is the route's duration in minutes and its distance in kilometres. Each page view is
 * inflated and added to the container in instantiateItem and removed in destroyItem, and returning
 * POSITION_NONE makes the pager rebuild every page on a data change.
 */
package com.syretra.inception.module.map.baidumap;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 公交列表详情
 */
public class TrainsitDetailAdapter extends PagerAdapter {
    private Context mContext;
    private JSONArray mJsonArray;
    /**
     * Shared across pages and cleared at the start of each instantiateItem, so it only ever holds
     * the names of the page built most recently.
     */
    private List<String> busName = new ArrayList<>();
    private String wayStr;
    /**
     * Overwritten on every instantiateItem, so these point at the views of the last inflated page,
     * not of the page currently shown.
     */
    private TextView mTitle;
    private TextView mDes;

    public TrainsitDetailAdapter(Context context, JSONArray busJsonArray, String str) {
        mContext = context;
        mJsonArray = busJsonArray;
        wayStr = str;
        LogUtil.e("length" + busJsonArray.length());
    }

    @Override
    public int getCount() {
        return mJsonArray.length();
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
        // The description line is hidden in both modes; only the title is filled.
        mDes.setVisibility(View.GONE);
        busName.clear();
        // Any other value, including null, falls through to the duration and distance title.
        if ("transit".equals(wayStr)) {
            JSONObject routes = JsonUtil.getJsonObject(mJsonArray, position);
            JSONArray scheme = JsonUtil.getJsonArray(routes, "scheme");
            // Only the first entry of "scheme" is read, and any later schemes are ignored.
            JSONObject js = JsonUtil.getJsonObject(scheme, 0);
            JSONArray stepsArrOut = JsonUtil.getJsonArray(js, "steps");
            // "steps" is an array of arrays, and each inner array is one step group.
            for (int sao = 0; sao < stepsArrOut.length(); sao++) {
                JSONArray stepsArr = JsonUtil.getJsonArray(stepsArrOut, sao);
                // Each group gives at most one name, taken from index 0 in both branches, because
                // the else branch only runs for groups of zero or one entry.
                if (stepsArr.length() > 1) {
                    JSONObject steps = JsonUtil.getJsonObject(stepsArr, 0);
                    JSONObject vehicle = JsonUtil.getJsonObject(steps, "vehicle");
                    if (vehicle != null) {
                        String name = JsonUtil.getString(vehicle, "name");
                        // Names equal to the literal text "null" are skipped, so they never appear
                        // in the title.
                        if (!"null".equals(name)) {
                            busName.add(name);
                        }
                    }
                } else {
                    for (int sa = 0; sa < stepsArr.length(); sa++) {
                        JSONObject steps = JsonUtil.getJsonObject(stepsArr, sa);
                        JSONObject vehicle = JsonUtil.getJsonObject(steps, "vehicle");
                        if (vehicle != null) {
                            String name = JsonUtil.getString(vehicle, "name");
                            if (!"null".equals(name)) {
                                busName.add(name);
                            }
                        }
                    }
                }
            }
            // For example, the names ["1路", "地铁2号线"] give "1路>地铁2号线", and no names give an empty
            // title.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < busName.size(); i++) {
                stringBuilder.append(busName.get(i));
                if (i != busName.size() - 1) {
                    stringBuilder.append(">");
                }
            }
            mTitle.setText(stringBuilder.toString());
        } else {
            JSONObject routes = JsonUtil.getJsonObject(mJsonArray, position);
            int distance = JsonUtil.getInt(routes, "distance");
            int duration = JsonUtil.getInt(routes, "duration");
            // For example, a duration of 1830 and a distance of 12500 give "30分钟(12.5公里)"; integer
            // division drops the leftover seconds.
            mTitle.setText(duration / 60 + "分钟(" + (float) distance / 1000 + "公里)");
        }

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reported for every page, so notifyDataSetChanged destroys and re-inflates all pages
        // instead of reusing them.
        return POSITION_NONE;
    }
}
