/*
 * Backs a list of train search results held as SearchTrainMsgBean items in one ArrayList; the
 * mutators change that list and then call notifyDataSetChanged so the attached view redraws.
 * getView inflates item_train_list_content only when no row is recycled, caches its TextViews in a
 * ViewHolder stored as the view tag, and fills them from the item at the requested position.
 */
package com.syretra.inception.module.trainstate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTrainAdapter extends BaseAdapter {

    /**
     * Backing store used by all mutators and by getView; getList hands out this same instance, so
     * edits made through it need a separate notifyDataSetChanged call before the list redraws.
     */
    protected List<SearchTrainMsgBean> list = new ArrayList<>();
    protected Context context;

    public SearchTrainAdapter(Context context) {
        this.context = context;

    }

    /**
     * 更新某项数据
     */
    public void updateItem(SearchTrainMsgBean obj, int position) {
        // Replaces in place: position must be within 0 to size-1 or ArrayList.set throws, so this
        // cannot append.
        list.set(position, obj);
        notifyDataSetChanged();
    }

    /**
     * 更新整个列表数据
     */
    public void updateItem(List<SearchTrainMsgBean> list) {
        // Replaces the whole content with the incoming list, whatever its length. A null list
        // changes nothing but still sends a refresh.
        if (list != null) {
            // Copying first matters when the caller passes the list returned by getList: without
            // it, clear would empty the source before addAll reads it, leaving the adapter empty.
            List<SearchTrainMsgBean> items = new ArrayList<>(list);
            this.list.clear();
            this.list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加列表项，存储对象
     *
     * @param obj:新增的对象
     */
    public void addItem(SearchTrainMsgBean obj) {
        list.add(obj);
        notifyDataSetChanged();
    }

    /**
     * 增加列表项，存储数组对象
     *
     * @param list:新增的存储集合
     */
    public void addItem(List<SearchTrainMsgBean> list) {
        // ArrayList.addAll throws on a null argument, unlike the replacing overload above, which
        // tolerates null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除某项数据
     *
     * @param position:不是删除这个位置的对象，而是删除集合的索引的位置,直接利用的remove方法
     */
    public void removeItem(int position) {
        // Out-of-range positions, for example 5 on a 3-item list, are ignored and no refresh is
        // sent.
        if (list != null && list.size() > 0 && position < list.size() && position >= 0) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得列表项若干项内容
     */
    public List<SearchTrainMsgBean> getList() {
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
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after removeItem(0) the item that was at position 1 reports id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list != null && list.size() > 0) {
            ViewHolder holder = null;
            // A null convertView means there is no row to recycle: inflate and look up the views
            // once, then keep them in the tag so later reuses skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_train_list_content, parent, false);
                holder.tvListTrainNumber = (TextView) convertView.findViewById(R.id.tv_list_train_number);
                holder.tvListDuration = (TextView) convertView.findViewById(R.id.tv_list_duration);
                holder.tvListStartStation = (TextView) convertView.findViewById(R.id.tv_list_start_station);
                holder.tvListEndStation = (TextView) convertView.findViewById(R.id.tv_list_end_station);
                holder.tvListStartTime = (TextView) convertView.findViewById(R.id.tv_list_start_time);
                holder.tvListEndTime = (TextView) convertView.findViewById(R.id.tv_list_end_time);
                holder.tvAddRunDate = (TextView) convertView.findViewById(R.id.tv_add_run_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvListTrainNumber.setText(list.get(position).getTrainNumber());
            holder.tvListDuration.setText(list.get(position).getAllCourseTime());
            holder.tvListStartStation.setText(list.get(position).getDepartStation());
            holder.tvListEndStation.setText(list.get(position).getArriveStation());

            holder.tvListStartTime.setText(TimeUtils.formatDateOnlyHM(list.get(position).getDepartTime()));
            holder.tvListEndTime.setText(TimeUtils.formatDateOnlyHM(list.get(position).getArriveTime()));

            // The string "0" hides the badge with GONE, so it takes no space, while for example
            // "1" shows "+1"; both branches set visibility because a recycled row may still carry
            // the previous item's state.
            if ("0".equals(list.get(position).getRunDate())) {
                holder.tvAddRunDate.setVisibility(View.GONE);
            } else {
                holder.tvAddRunDate.setVisibility(View.VISIBLE);
                holder.tvAddRunDate.setText("+" + list.get(position).getRunDate());
            }

        }
        return convertView;
    }


    protected final class ViewHolder {
        public TextView tvListEndStation;
        public TextView tvListTrainNumber;
        public TextView tvListDuration;
        public TextView tvListStartStation;
        public TextView tvListStartTime;
        public TextView tvListEndTime;
        public TextView tvAddRunDate;
    }
}
