/*
 * Routes each dialog button press, with the dialog and its which button code, to the held
 * TrainStateFragment's _lambda$null$104 method unchanged.
 */
package com.syretra.inception.module.trainstate;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final TrainStateFragment fragment;

    DialogClickListener(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment._lambda$null$104(dialog, which);
    }
}
