/*
 * Binds station service entries to list rows. Each row shows the entry's icon loaded by Glide, its
 * name, its description and its background color. Entries whose status is "unopen" get a grayscale
 * icon and a gray background that alternates by row position. Row views are inflated from
 * item_server, and each new holder is wired to the base adapter's item click listener.
 */
package com.syretra.inception.module.tripservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syretra.inception.R;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.JourneyServiceBean;
import com.syretra.inception.infrastructure.rx.support.RecyclerViewBaseAdapter;
import com.syretra.inception.shared.view.ServiceViewHolder;

public class ServiceAdapter extends RecyclerViewBaseAdapter<ServiceViewHolder, JourneyServiceBean.StationServiceDtos> {

    protected Context mContext;

    /**
     * Holds the most recently created view holder; onCreateViewHolder overwrites it for every row,
     * while onBindViewHolder works on its own parameter instead.
     */
    protected ServiceViewHolder holder;

    public ServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new ServiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_server, parent, false));
        holder.setOnItemClickListener(recyclerViewItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // The icon is requested only when the list exists and the URL is non-empty; otherwise the
        // holder's image is left as it was. Both dimensions are 40 dp converted to pixels.
        if (mDatas != null && mDatas.get(position).getIconUrl() != null && !mDatas.get(position).getIconUrl().isEmpty())
            Glide.with(UIUtils.getContext()).load(mDatas.get(position).getIconUrl())
                    .override(UIUtils.dip2px(40), UIUtils.dip2px(40))
                    .crossFade()
                    .placeholder(R.drawable.ic_lost)
                    .error(R.drawable.ic_lost)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivServerName);
        // Rows are marked non-recyclable; the branch below never clears the gray filter or
        // background, so a reused holder would otherwise keep them.
        holder.setIsRecyclable(false);
        String status = mDatas.get(position).getStatus();
        holder.tv.setText(mDatas.get(position).getName());
        holder.tvDescribe.setText(mDatas.get(position).getDescription());
        holder.llServiceItem.setBackgroundColor(Color.parseColor(mDatas.get(position).getColor()));
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 makes the matrix a grayscale conversion, which is applied to the icon
        // of unopen entries.
        cm.setSaturation(0);
        ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
        if (status.equals("unopen")) {
            holder.ivServerName.setColorFilter(cmf);
            // Unopen rows alternate two grays by parity: positions 0, 2 and 4 get the first shade,
            // and 1, 3 and 5 get the second. Either shade overrides the entry's own color set
            // above.
            if (position % 2 == 0) {
                holder.llServiceItem.setBackgroundColor(Color.parseColor("#a6a6a6"));
            } else {
                holder.llServiceItem.setBackgroundColor(Color.parseColor("#bfbfbf"));
            }

        }
    }


}
