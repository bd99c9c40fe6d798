/*
 * Holds comments in a list that addItem appends to and clearAll empties, and each of them tells
 * the list to redraw. getView inflates a row only when no recycled row is offered, then fills in
 * the nickname and content.
 */
package com.syretra.inception.module.journeystory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a journey story on its detail screen: commenter and text, one per row, in
 * the order the pages arrive.
 */
public class JourneyStoryDetailCommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * addItem copies the elements in, so later changes to the caller's list do not show here.
     */
    private final List<JourneyStoryCommentBean> list = new ArrayList<>();

    public JourneyStoryDetailCommentAdapter(Context context) {
        this.context = context;
    }

    public void addItem(List<JourneyStoryCommentBean> comments) {
        list.addAll(comments);
        notifyDataSetChanged();
    }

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
        // The position serves as the id, so ids follow row order and change after clearAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come from the same layout, so only the two texts need setting.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_journey_story_detail_comment, parent, false);
        }
        JourneyStoryCommentBean comment = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_nickname)).setText(comment.getSourceNickname());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
