/*
 * Recycler view holder for one service row, giving access to its name text (field tv), image,
 * description text and enclosing LinearLayout.
 */
package com.syretra.inception.shared.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.rx.support.RecyclerViewBaseViewHolder;

public class ServiceViewHolder extends RecyclerViewBaseViewHolder {

    @Bind(R.id.tv_service_name)
    public TextView tv;
    @Bind(R.id.iv_servicer)
    public ImageView ivServerName;
    @Bind(R.id.tv_service_describe)
    public TextView tvDescribe;
    @Bind(R.id.ll_service_item)
    public LinearLayout llServiceItem;

    public ServiceViewHolder(View view) {
        super(view);
        // Populates the four public fields through the generated binder; they stay null until
        // then.
        ButterKnife.bind(this, view);
    }
}
