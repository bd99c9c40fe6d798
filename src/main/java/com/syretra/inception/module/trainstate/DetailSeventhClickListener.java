/*
 * Forwards every click on the view it is attached to, unchanged, to the held TrainStateFragment's
 * _lambda$initDetailData$115 method, doing nothing else.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

final class DetailSeventhClickListener implements View.OnClickListener {
    private final TrainStateFragment fragment;

    DetailSeventhClickListener(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment._lambda$initDetailData$115(view);
    }
}
