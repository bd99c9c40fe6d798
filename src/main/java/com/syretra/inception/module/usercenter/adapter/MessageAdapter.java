/*
 * Binds SiteMessage items from the base adapter's data list into rows inflated from
 * item_message_list_content. Each row shows the message's title, content, date and time, and a red
 * dot on the title while the message is unread. The base adapter's click listener is attached to
 * every holder when it is created.
 */
package com.syretra.inception.module.usercenter.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jauker.widget.BadgeView;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.TimeUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.entity.SiteMessage;
import com.syretra.inception.infrastructure.rx.support.RecyclerViewBaseAdapter;
import com.syretra.inception.shared.view.MessageViewHolder;

@TargetApi(Build.VERSION_CODES.M)
public class MessageAdapter extends RecyclerViewBaseAdapter<MessageViewHolder, SiteMessage> {

    protected Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        holder = new MessageViewHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list_content, parent, false));
        holder.setOnItemClickListener(recyclerViewItemClickListener);
        return (MessageViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // The holder is kept out of the recycler's pool, so it is never rebound to another
        // position. A fresh BadgeView is built and targeted at the title on every bind.
        holder.setIsRecyclable(false);
        final SiteMessage siteMessage = mDatas.get(position);
        holder.tvMessageTitle.setText(siteMessage.getTitle());
        BadgeView badgeView = new BadgeView(UIUtils.getContext());
        badgeView.setPadding(UIUtils.dip2px(1), UIUtils.dip2px(1), UIUtils.dip2px(1), UIUtils.dip2px(1));
        badgeView.setBadgeGravity(Gravity.LEFT | Gravity.TOP); // 左上角
        // Text size 0 leaves the badge as a bare red dot drawn from the ic_red background.
        badgeView.setTextSize(0);// 字体大小
        badgeView.setBadgeMargin(0, 8, 0, 0);
        badgeView.setBackgroundResource(R.drawable.ic_red);
        badgeView.setTargetView(holder.tvMessageTitle);
        // The dot is visible only when isRead is exactly "0". A null or any other value hides it,
        // and the constant-first equals does not throw on null.
        if ("0".equals(siteMessage.getIsRead())) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // One utime value fills both fields: year-month-day here, hour-minute on the next line.
        holder.tvMessageDate.setText(TimeUtils.formatDateOnlyYMD(siteMessage.getUtime()));
        holder.tvMessageMinuteOfTime.setText(TimeUtils.formatDateOnlyHM(siteMessage.getUtime()));
        holder.tvMessageContent.setText(siteMessage.getContent());
    }
}
