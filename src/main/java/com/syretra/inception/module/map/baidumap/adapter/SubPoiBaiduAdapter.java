/*
 * Fills a ListView with PoiInfo entries using the platform's two-line row, name on the first line
 * and address on the second. Rows are recycled through convertView, and an item's id is just its
 * position.
 */
package com.syretra.inception.module.map.baidumap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地点搜索结果列表: one row per POI with its name and address.
 */
public class SubPoiBaiduAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiInfo> mPoiList;

    public SubPoiBaiduAdapter(Context context, List<PoiInfo> poiList) {
        mContext = context;
        // The list is kept as given, not copied, so the caller's later edits to it change what the
        // list shows once it refreshes.
        mPoiList = poiList;
    }

    @Override
    public int getCount() {
        return mPoiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPoiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against parent but not attached to it, because the ListView
            // attaches rows itself. A recycled row has both texts overwritten below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiInfo poi = mPoiList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(poi.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(poi.address);
        return convertView;
    }
}
