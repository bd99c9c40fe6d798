/*
 * Passes each view click straight to the held fragment's _lambda$null$106 method, doing no work of
 * its own.
 */
package com.syretra.inception.module.trainstate;

import android.view.View;

final class NullClickListener2 implements View.OnClickListener {
    private final TrainStateFragment fragment;

    NullClickListener2(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment._lambda$null$106(view);
    }
}
