package com.syretra.inception.infrastructure.rx.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder whose row click reports the row's adapter position to the listener set on it.
 */
public class RecyclerViewBaseViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(final RecyclerViewItemClickListener listener) {
        if (listener == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
        }
    }
}
