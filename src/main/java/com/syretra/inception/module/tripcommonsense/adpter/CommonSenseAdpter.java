/*
 * Feeds a ListView with a flat list of CommonArticleBean rows, each drawn with one of three
 * layouts chosen by the bean's type string: a header with image, title and description, a plain
 * question line, or a fixed "更多" footer. Callers change the backing list through the add, update,
 * remove and clear methods, which call notifyDataSetChanged after changing it so the list redraws.
 * getItemViewType and getViewTypeCount let the ListView recycle rows per layout. getView reads the
 * type first, then inflates or reuses a row, and binds it through a per-layout holder kept in the
 * view tag.
 */
package com.syretra.inception.module.tripcommonsense.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.CommonArticleBean;

import java.util.ArrayList;
import java.util.List;

public class CommonSenseAdpter extends BaseAdapter {

    /**
     * The three type constants below must stay within 0 to VIEW_TYPE - 1, because the ListView
     * uses getItemViewType as an index into recycling pools sized by getViewTypeCount.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    LayoutInflater inflater;

    /**
     * Backing rows in display order; getList returns this same reference, so outside changes to it
     * only show after a notify call.
     */
    protected List<CommonArticleBean> list = new ArrayList<>();
    protected Context context;

    public CommonSenseAdpter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the row at position; an index outside 0..size-1 makes List.set throw
     * IndexOutOfBoundsException.
     */
    public void updateItem(CommonArticleBean obj, int position) {
        list.set(position, obj);
        notifyDataSetChanged();
    }

    /**
     * Overwrites rows by index from the start, so the given list must not be longer than the
     * current one; current rows past its end stay as they are, and a null argument only triggers a
     * redraw.
     */
    public void updateItem(List<CommonArticleBean> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            CommonArticleBean bean = list.get(i);
            this.list.set(i, bean);
        }
        notifyDataSetChanged();
    }

    public void addItem(CommonArticleBean obj) {
        list.add(obj);
        notifyDataSetChanged();
    }

    public void addItem(List<CommonArticleBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Empty or out-of-range cases return without removing anything or notifying.
        if (list == null || list.size() <= 0 || position >=list.size() || position < 0) return;
        list.remove(position);
        notifyDataSetChanged();
    }

    public List<CommonArticleBean> getList() {
        return list;
    }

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
        // Position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "title" to 0 and "more" to 2; any other type, null included, falls to 1, the
        // question row. For example, types [title, null, more] yield [0, 1, 2].
        int type = 1;
        String typeStr = list.get(position).getType();
        if ("title".equals(typeStr)) {
            type = 0;
        } else if ("more".equals(typeStr)) {
            type = 2;
        } else type = 1;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;

        // 获取type
        int type = getItemViewType(position);
        // No recycled row: inflate the layout for this type and cache its child views in a holder
        // set as the tag, so later reuse skips findViewById.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(
                            R.layout.item_common_sense_list_title, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.ivCommonSenseTitle = (ImageView) convertView.findViewById(R.id.iv_common_sense_title);
                    holder1.tvCommonSenseTitle = (TextView) convertView.findViewById(R.id.tv_common_sense_title);
                    holder1.tvCommonSenseTitleContent = (TextView) convertView
                            .findViewById(R.id.tv_common_sense_title_content);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(
                            R.layout.item_common_sense_list_content, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.tvCommonSenseQuestion = (TextView) convertView.findViewById(R.id.tv_common_sense_question);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(
                            R.layout.item_common_sense_list_more, parent, false);
                    holder3 = new ViewHolder3();
                    holder3.tvCommonSenseMore = (TextView) convertView.findViewById(R.id.tv_common_sense_more);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            // A recycled convertView comes from the pool for the same type, so its tag can be cast
            // to that type's holder.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // Loads the header image resized to 114 by 74 dp converted to pixels and
                // center-cropped, showing ic_lost if loading fails.
                Glide.with(context).load(list.get(position).getImageUrl()).crossFade()
                        .override(UIUtils.dip2px(114), UIUtils.dip2px(74))
                        .centerCrop()
                        .error(R.drawable.ic_lost)
                        .into(holder1.ivCommonSenseTitle);
                holder1.tvCommonSenseTitle.setText(list.get(position).getTitle());
                holder1.tvCommonSenseTitleContent.setText(list.get(position).getContent());
                break;
            case TYPE_2:
                holder2.tvCommonSenseQuestion.setText(list.get(position).getTitle());
                break;
            case TYPE_3:
                // The footer row takes no data from its bean; it always shows the same label.
                holder3.tvCommonSenseMore.setText("更多");
                break;
        }
        return convertView;
    }

    /**
     * Each holder caches the child views of one layout, found once when that row is inflated.
     */
    protected final class ViewHolder1 {
        private ImageView ivCommonSenseTitle;
        public TextView tvCommonSenseTitle;
        public TextView tvCommonSenseTitleContent;
        public View viewLine;
    }

    protected final class ViewHolder2 {
        public TextView tvCommonSenseQuestion;
        public View viewLine;
    }

    protected final class ViewHolder3 {
        public TextView tvCommonSenseMore;
        public View viewLine;
    }
}
