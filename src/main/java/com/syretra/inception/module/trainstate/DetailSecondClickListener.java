/*
 * Forwards every click on the view it is attached to, unchanged, to the held TrainStateFragment's
 * _lambda$initDetailData$110 method.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

final class DetailSecondClickListener implements View.OnClickListener {
    private final TrainStateFragment fragment;

    DetailSecondClickListener(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment._lambda$initDetailData$110(view);
    }
}
