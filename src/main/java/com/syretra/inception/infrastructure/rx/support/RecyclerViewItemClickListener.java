package com.syretra.inception.infrastructure.rx.support;

import android.view.View;

/**
 * Item 点击事件
 */
public interface RecyclerViewItemClickListener {
    /**
     * 当某一项的某个部位被点击
     */
    void onItemClick(View v, int position);
}
