/*
 * Forwards every click on the view it is attached to, unchanged, to the held TrainStateFragment's
 * _lambda$initDetailData$111 method.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

final class DetailThirdClickListener implements View.OnClickListener {
    private final TrainStateFragment fragment;

    DetailThirdClickListener(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment._lambda$initDetailData$111(view);
    }
}
