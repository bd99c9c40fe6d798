/*
 * Keeps a RecyclerView adapter's rows in one mutable list of B and, after each edit made through
 * its methods, calls notifyDataSetChanged so the whole list rebinds. getItemCount reads the same
 * list, and getList returns the field itself, so edits made through that reference skip the
 * refresh.
 */
package com.syretra.inception.infrastructure.rx.support;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecycleView Adapter的基类
 * 加入了数据改变后执行的方法
 */
public abstract class RecyclerViewBaseAdapter<T extends RecyclerView.ViewHolder, B> extends RecyclerView.Adapter<T> {
    protected List<B> mDatas = new ArrayList<>();
    protected RecyclerViewBaseViewHolder holder;
    protected RecyclerViewItemClickListener recyclerViewItemClickListener;

    /**
     * 更新某一项数据
     */
    public void updateItem(B newDatas, int position) {
        mDatas.set(position, newDatas);
        notifyDataSetChanged();
    }

    /**
     * Overwrites positions 0 to n-1 with the new list's items in order. A null list changes
     * nothing but still refreshes. Each position must already exist, or set throws
     * IndexOutOfBoundsException.
     */
    public void updateItem(List<B> newDatass) {
        for (int i = 0; null != newDatass && i < newDatass.size(); i++) {
            B newDatas = newDatass.get(i);
            mDatas.set(i, newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加一项数据
     */
    public void addItem(B newDatas) {
        mDatas.add(newDatas);
        notifyDataSetChanged();
    }

    /**
     * 增加多项数据
     */
    public void addItem(List<B> newDatas) {
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * 删除某一项数据
     */
    public void removeItem(int position) {
        // Out-of-range positions, such as -1 or size, are ignored and trigger no refresh.
        if (mDatas != null && mDatas.size() > 0 && position < mDatas.size() && position >= 0) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 返回列表
     */
    public List<B> getList() {
        return mDatas;
    }

    /**
     * 删除所有数据
     */
    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The listener is also forwarded to holder, but only when holder is set.
     */
    public void setOnItemClickListener(RecyclerViewItemClickListener onItemClickListener) {
        this.recyclerViewItemClickListener = onItemClickListener;
        if (null != holder)
            holder.setOnItemClickListener(onItemClickListener);
    }

}
