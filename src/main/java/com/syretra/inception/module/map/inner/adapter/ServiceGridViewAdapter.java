/*
 * Grid adapter over a list of ServiceGridViewBean that pads the grid out to whole rows of three.
 * Each mutator changes the list and then calls notifyDataSetChanged. getCount rounds the size up
 * to the next multiple of three and records it in listSize. getView compares the list size with
 * listSize to tell a real entry from an empty padding cell.
 */
package com.syretra.inception.module.map.inner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.bean.ServiceGridViewBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceGridViewAdapter extends BaseAdapter {

    protected List<ServiceGridViewBean> list = new ArrayList<>(); // 数据源列表
    protected Context context;   // 上下文

    /**
     * Padded cell count from the last getCount call, 0 until then; getView compares the list size
     * against it.
     */
    private int listSize;


    public ServiceGridViewAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 更新数据源
     *
     * @param obj
     * @param position
     */
    public void updateItem(ServiceGridViewBean obj, int position) {
        // Replaces in place; a position outside the list makes ArrayList throw.
        list.set(position, obj);
        notifyDataSetChanged();
    }

    /**
     * 直接替换数据源
     *
     * @param list
     */
    public void updateItem(List<ServiceGridViewBean> list) {
        // Overwrites entries by position, appends any extra ones and drops trailing old ones.
        // A null list only triggers a refresh.
        for (int i = 0; list != null && i < list.size(); i++) {
            ServiceGridViewBean bean = list.get(i);
            if (i < this.list.size()) {
                this.list.set(i, bean);
            } else {
                this.list.add(bean);
            }
        }
        while (list != null && this.list.size() > list.size()) {
            this.list.remove(this.list.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void addItem(ServiceGridViewBean obj) {
        list.add(obj);
        notifyDataSetChanged();
    }

    /**
     * 添加数据源
     *
     * @param list
     */
    public void addItem(List<ServiceGridViewBean> list) {
        // Appends the given beans to this adapter's own list, so later changes to the caller's
        // list do not reach the grid.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除数据源
     *
     * @param position
     */
    public void removeItem(int position) {
        // Positions out of range are ignored instead of throwing.
        if (list != null && list.size() > 0 && position < list.size() && position >= 0) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据元列表
     *
     * @return
     */
    public List<ServiceGridViewBean> getList() {
        // Returns the live list; a caller that changes it must call notifyDataSetChanged itself.
        return list;
    }

    /**
     * 清空数据源
     */
    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        int total;
        // Rounds up to whole rows of three: 7 entries give 7 + (3 - 1) = 9 cells, 6 give 6, and 0
        // give 0.
        if (list == null) {
            total = 0;
        } else if (list.size() % 3 == 0) {
            total = listSize = list.size();
        } else {
            total = listSize = list.size() + (3 - list.size() % 3);
        }

        return total;
    }

    @Override
    public Object getItem(int position) {

        return (list == null ? null : list.get(position));
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // With an empty list getCount is 0, so the grid normally asks for no views in that case.
        if (list != null && list.size() > 0) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_grid_view_inner_map, parent, false);
                viewHolder.tvServiceName = (TextView) convertView.findViewById(R.id.tv_item_grid_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Equal sizes mean no padding, so every position is real; otherwise positions past the
            // last entry get empty text, so with 7 entries positions 7 and 8 are blank.
            if (list.size() >= listSize) {
                viewHolder.tvServiceName.setText(list.get(position).getName());
            } else {
                if (position <= list.size() - 1) {
                    viewHolder.tvServiceName.setText(list.get(position).getName());
                } else {
                    viewHolder.tvServiceName.setText("");
                }
            }
        }
        return convertView;
    }

    protected final class ViewHolder {
        public TextView tvServiceName;
    }
}
