package com.syretra.inception.module.journeystory.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syretra.inception.R;

/**
 * One picture of a NineGridLayout. It knows its position in the grid, and loads its picture from
 * an address or, for a story still waiting to upload, from a local file path.
 */
public class NineGridImageView extends ImageView {
    private int index;

    public NineGridImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).centerCrop().placeholder(R.drawable.ic_loading).error(R.drawable.ic_lost).into(this);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
