/*
 * Hands each long press on an AdapterView item, with all four arguments, to the fragment's
 * _lambda$initView$103 method.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final TrainStateFragment fragment;

    ItemLongClickListener(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // AdapterView reads this boolean as whether the long click was consumed, so the fragment
        // method decides it.
        return fragment._lambda$initView$103(parent, view, position, id);
    }
}
