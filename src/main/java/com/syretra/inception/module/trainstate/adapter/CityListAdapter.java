/*
 * Backs a list of City rows, each showing the city's name. Content is changed only through addItem
 * and clearAll, both of which call notifyDataSetChanged so that the list redraws. Rows are
 * recycled via convertView, and the item id is the position.
 */
package com.syretra.inception.module.trainstate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.persistence.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the station picker: one row per City, showing its name.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: addItem copies elements in, so the caller's list can change
     * afterwards without effect. getList hands out this same instance, so edits made through it
     * need a notifyDataSetChanged.
     */
    protected List<City> list = new ArrayList<>();
    protected Context context;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 增加列表项，存储数组对象
     */
    public void addItem(List<City> list) {
        // Appends without removing duplicates; call clearAll first to replace the content. A null
        // argument throws from addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获得列表项内容
     */
    public List<City> getList() {
        return list;
    }

    /**
     * 清空整个页面
     */
    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its view, and only the name text is rewritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(list.get(position).getName());
        return convertView;
    }
}
