/*
 * Backs a list of train status rows built from AllTrainListBean items, with list mutators that
 * each call notifyDataSetChanged after changing the backing list. getView recycles rows through a
 * ViewHolder kept in the view tag and maps each bean onto item_train_state_total: identity picks
 * the date, header colour and marker, runDate picks the day badge, delay picks the timing label
 * and status picks the state label. The status branch runs last so the offline case can overwrite
 * the timing label, both times and the day badge set earlier. The departDate, departTime,
 * arriveDate and arriveTime fields are scratch values rewritten at the start of each getView call.
 */
package com.syretra.inception.module.trainstate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.AllTrainListBean;

import java.util.ArrayList;
import java.util.List;

public class TrainStateTotalAdapter extends BaseAdapter {
    /**
     * Backing list; getList returns this instance itself, so changes made through it need a manual
     * notifyDataSetChanged before the rows redraw.
     */
    protected ArrayList<AllTrainListBean> list = new ArrayList();
    protected Context context;
    /**
     * Scratch value filled from the current item in getView and read later in the same call; it
     * carries no meaning between calls.
     */
    private String departDate;
    private String departTime;
    private String arriveDate;
    private String arriveTime;

    public TrainStateTotalAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新某项数据
     */
    public void updateItem(AllTrainListBean obj, int position) {
        // position must be 0 to size-1, otherwise ArrayList.set throws; this never appends.
        list.set(position, obj);
        notifyDataSetChanged();
    }

    /**
     * 更新整个列表数据
     */
    public void updateItem(List<AllTrainListBean> list) {
        // Overwrites index by index instead of replacing the list: the adapter must already hold
        // at least as many items as the incoming list or set throws, and items past the incoming
        // length stay. For example, 3 held and 2 given leaves the old third item in place; a null
        // list changes nothing but still refreshes.
        for (int i = 0; list != null && i < list.size(); i++) {
            AllTrainListBean bean = list.get(i);
            this.list.set(i, bean);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加列表项，存储对象
     *
     * @param obj:新增的对象
     */
    public void addItem(AllTrainListBean obj) {
        list.add(obj);
        notifyDataSetChanged();
    }

    /**
     * 增加列表项，存储数组对象
     *
     * @param list:新增的存储集合
     */
    public void addItem(List<AllTrainListBean> list) {
        // A null list makes addAll throw.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除某项数据
     *
     * @param position:不是删除这个位置的对象，而是删除集合的索引的位置,直接利用的remove方法
     */
    public void removeItem(int position) {
        // Positions outside 0 to size-1 are skipped silently, without a refresh.
        if (list != null && list.size() > 0 && position < list.size() && position >= 0) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获得列表项若干项内容
     */
    public List<AllTrainListBean> getList() {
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
        // Position doubles as id, so ids shift after removeItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list != null && list.size() > 0) {
            ViewHolder holder = null;
            // Inflate and look up the views only when no row is recycled; reused rows fetch the
            // cached holder from the tag instead.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_train_state_total, parent, false);
                holder.rlTopRectangle = (RelativeLayout) convertView.findViewById(R.id.rl_top_rectangle);
                holder.tvTrainStateDate = (TextView) convertView.findViewById(R.id.tv_train_state_date);
                holder.tvTrainStateTrainName = (TextView) convertView.findViewById(R.id.tv_train_state_total_train_name);
                holder.tvTrainStateTrainTotalSend = (TextView) convertView.findViewById(R.id.tv_train_state_total_send);
                holder.tvTrainStateTotalTime = (TextView) convertView.findViewById(R.id.tv_train_state_total_time);
                holder.tvTrainStateTotalTo = (TextView) convertView.findViewById(R.id.tv_train_state_total_to);

                holder.tvTrainStateTimeState = (TextView) convertView.findViewById(R.id.tv_train_state_time_state);
                holder.tvTrainStateSendTime = (TextView) convertView.findViewById(R.id.tv_train_state_send_time);
                holder.tvTrainStateTrainState = (TextView) convertView.findViewById(R.id.tv_train_state_train_state);

                holder.tvTrainStateToTime = (TextView) convertView.findViewById(R.id.tv_train_state_to_time);

                holder.tvTrainStateDays = (TextView) convertView.findViewById(R.id.tv_train_state_days);
                holder.tvTrainStateTotalWhiteHeight = (TextView) convertView.findViewById(R.id.tv_white_height);

                holder.tvPickUp = (TextView) convertView.findViewById(R.id.tv_pick_up);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String departDateTime = list.get(position).getDepartDateTime();

            // A null or empty value, or the literal text "null" in any letter case (for example
            // "NULL"), leaves both date and time blank instead of being passed to TimeUtils.
            if (!"null".equalsIgnoreCase(departDateTime) && !TextUtils.isEmpty(departDateTime)) {
                departDate = TimeUtils.formatDateOnlyYMD(departDateTime);
                departTime = TimeUtils.formatDateOnlyHM(departDateTime);
            } else {
                departDate = "";
                departTime = "";
            }
            String arriveDateTime = list.get(position).getArriveDateTime();
            if (!"null".equalsIgnoreCase(arriveDateTime) && !TextUtils.isEmpty(arriveDateTime)) {
                arriveTime = TimeUtils.formatDateOnlyHM(arriveDateTime);
                arriveDate = TimeUtils.formatDateOnlyYMD(arriveDateTime);
            } else {
                arriveTime = "";
                arriveDate = "";
            }


            // For identity "rider" in any letter case the row shows the departure date on the blue
            // header with 乘; every other identity, null included, shows the arrival date on the
            // orange header with 接.
            if ("rider".equalsIgnoreCase(list.get(position).getIdentity())) {
                holder.tvTrainStateDate.setText(departDate);
                holder.rlTopRectangle.setBackgroundResource(R.drawable.shape_blue_rectangle);
                holder.tvPickUp.setText("乘");
            } else {
                holder.tvTrainStateDate.setText(arriveDate);

                holder.rlTopRectangle.setBackgroundResource(R.drawable.shape_orange_rectangle);
                holder.tvPickUp.setText("接");
            }
            holder.tvTrainStateSendTime.setText(departTime);
            holder.tvTrainStateTrainName.setText(list.get(position).getTrainNumber());
            holder.tvTrainStateTrainTotalSend.setText(list.get(position).getDepartStation());
            holder.tvTrainStateTotalTime.setText(list.get(position).getAllCourseTime());
            holder.tvTrainStateTotalTo.setText(list.get(position).getArriveStation());
            // A runDate above 0, for example 2, shows "+2"; zero or a negative value hides the
            // badge with INVISIBLE, which keeps its space in the layout.
            int date = list.get(position).getRunDate();
            if (date > 0) {
                holder.tvTrainStateDays.setVisibility(View.VISIBLE);
                holder.tvTrainStateDays.setText("+" + list.get(position).getRunDate());
            } else {
                holder.tvTrainStateDays.setVisibility(View.INVISIBLE);
            }

            holder.tvTrainStateToTime.setText(arriveTime);

            int delayStatus = list.get(position).getDelay();
            // A delay of 0 gives 正点 on green; -1 gives 晚点未定 and any other value 晚点, both on soft
            // orange. Text and background are set on every path because rows are reused.
            if (delayStatus == 0) {
                holder.tvTrainStateTimeState.setText("正点");
                holder.tvTrainStateTimeState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_green_rectangle));
            } else {

                holder.tvTrainStateTimeState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_orange_rectangle));
                if (-1 == delayStatus) {
                    holder.tvTrainStateTimeState.setText("晚点未定");
                } else {
                    holder.tvTrainStateTimeState.setText("晚点");
                }
            }
            //arrive已到站，check正在检票，waiting正在候车，stopcheck停止检票，depart已出发，offline停运
            String status = list.get(position).getStatus();
            // These comparisons use equals, which is case-sensitive unlike the identity check, so
            // "Arrive" falls through to the final branch.
            if ("arrive".equals(status)) {
                holder.tvTrainStateTrainState.setText("已到站");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_blue_rectangle));
            } else if ("check".equals(status)) {
                holder.tvTrainStateTrainState.setText("正在检票");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_green_rectangle));
            } else if ("waiting".equals(status)) {
                holder.tvTrainStateTrainState.setText("正在候车");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_blue_rectangle));
            } else if ("stopcheck".equals(status)) {
                holder.tvTrainStateTrainState.setText("停止检票");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_orange_rectangle));
            } else if ("depart".equals(status)) {
                holder.tvTrainStateTrainState.setText("已出发");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_blue_rectangle));
            } else if ("offline".equals(status)) {
                // Offline overrides values set above: the timing label is blanked onto plain
                // white, both times become the offline_line string and the day badge is hidden
                // even when runDate was positive.
                holder.tvTrainStateTrainState.setText("停运");
                holder.tvTrainStateTrainState.setBackground(UIUtils.getContext().getResources().getDrawable(R.drawable.shape_soft_orange_rectangle));
                holder.tvTrainStateTimeState.setText("");
                holder.tvTrainStateTimeState.setBackgroundColor(Color.WHITE);
                holder.tvTrainStateToTime.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                holder.tvTrainStateSendTime.setText(UIUtils.getContext().getResources().getString(R.string.offline_line));
                holder.tvTrainStateDays.setVisibility(View.INVISIBLE);
            } else {
                // An unknown or null status clears the label and its background so a recycled row
                // does not keep the previous item's state.
                holder.tvTrainStateTrainState.setText("");
                holder.tvTrainStateTrainState.setBackground(null);
            }
        }
        return convertView;
    }


    protected final class ViewHolder {

        public TextView tvAttentionId;
        public TextView tvTrainStateDays;
        public TextView tvTrainStateTimeState;
        public TextView tvTrainStateSendTime;
        public TextView tvTrainStateTotalTime;
        public TextView tvTrainStateDate;
        public TextView tvTrainStateTotalTo;
        public TextView tvTrainStateTrainState;
        public TextView tvTrainStateToTime;
        public TextView tvTrainStateTrainName;
        public TextView tvTrainStateTotalWhiteHeight;
        public RelativeLayout rlTopRectangle;
        public TextView tvTrainStateTrainTotalSend;
        public TextView tvPickUp;
    }
}
