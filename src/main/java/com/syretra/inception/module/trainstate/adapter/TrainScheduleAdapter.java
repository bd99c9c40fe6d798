/*
 * Binds each stop of a followed train to a row showing station name, arrival, departure and stay,
 * all four texts coloured by whether the stop is passed. formatTime turns the epoch-millisecond
 * strings into text and substitutes the offline_line string for a missing time. A null list is
 * treated as zero rows.
 */
package com.syretra.inception.module.trainstate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.module.trainstate.bean.MiddleTrainRunStopListBean;

import java.util.List;

/**
 * Stop list of a followed train, one 62dp row per stop: station, arrival, departure and stay.
 * Stops already passed are greyed. Used by LinearLayoutForListView, so rows are not recycled.
 */
public class TrainScheduleAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows, so no position is ever requested.
     */
    private List<MiddleTrainRunStopListBean.DataBean> list;

    public TrainScheduleAdapter(Context context, List<MiddleTrainRunStopListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            // A passed-in view is reused, and every text and colour below is set on each call so
            // that nothing from an earlier stop carries over.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_schedule, parent, false);
        }
        MiddleTrainRunStopListBean.DataBean bean = list.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_schedule_station_name);
        TextView tvArrive = (TextView) convertView.findViewById(R.id.tv_schedule_arrive_time);
        TextView tvDepart = (TextView) convertView.findViewById(R.id.tv_schedule_depart_time);
        TextView tvStay = (TextView) convertView.findViewById(R.id.tv_schedule_stay);
        tvName.setText(bean.getStationName());
        // formatTime is applied to both times, so a first stop's missing arrival and a last stop's
        // missing departure show the same placeholder.
        tvArrive.setText(formatTime(bean.getArriveTime()));
        tvDepart.setText(formatTime(bean.getDepartTime()));
        // The first and last stops have no stay.
        tvStay.setText(bean.getStayMinutes() > 0 ? bean.getStayMinutes() + "分钟" : "");
        // Passed stops get #999999, the rest #333333. All four texts are recoloured every time so
        // that a reused row can't keep the wrong shade.
        int color = bean.isPassed() ? Color.parseColor("#999999") : Color.parseColor("#333333");
        tvName.setTextColor(color);
        tvArrive.setTextColor(color);
        tvDepart.setTextColor(color);
        tvStay.setTextColor(color);
        return convertView;
    }

    /** Epoch ms as text; empty, "null" or negative (-1) means the stop has no such time. */
    private String formatTime(String time) {
        // isEmpty runs first, so startsWith never sees null. E.g. "-1" and "null" give the
        // offline_line text, while "1500000000000" is handed to formatDateOnlyHM.
        if (TextUtils.isEmpty(time) || "null".equals(time) || time.startsWith("-")) {
            return context.getString(R.string.offline_line);
        }
        return TimeUtils.formatDateOnlyHM(time);
    }
}
