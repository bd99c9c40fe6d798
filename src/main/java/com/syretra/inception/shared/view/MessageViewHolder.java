/*
 * Recycler view holder exposing the title, date, minute-of-time and content TextViews of one
 * message row.
 */
package com.syretra.inception.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.rx.support.RecyclerViewBaseViewHolder;

public class MessageViewHolder extends RecyclerViewBaseViewHolder {

    @Bind(R.id.tv_message_title)
    public TextView tvMessageTitle;
    @Bind(R.id.tv_message_date)
    public TextView tvMessageDate;
    @Bind(R.id.tv_message_minute_of_time)
    public TextView tvMessageMinuteOfTime;
    @Bind(R.id.tv_message_content)
    public TextView tvMessageContent;


    public MessageViewHolder(View view) {
        super(view);
        // Fills the @Bind fields through the generated binder; they are null until this returns,
        // so the base constructor cannot use them.
        ButterKnife.bind(this, view);
    }
}
