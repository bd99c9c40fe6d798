/*
 * Ties a FrameLayout and an int position, both fixed at construction, to a dialog button press and
 * hands them with the dialog and which code to _lambda$null$101.
 */
package com.syretra.inception.module.trainstate;

import android.content.DialogInterface;
import android.widget.FrameLayout;

final class FrameDialogClickListener implements DialogInterface.OnClickListener {
    private final TrainStateFragment fragment;
    private final FrameLayout layout;
    /**
     * Final and set once, so every press on the dialog reports the same position it was built
     * with.
     */
    private final int position;

    FrameDialogClickListener(TrainStateFragment fragment, FrameLayout layout, int position) {
        this.fragment = fragment;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment._lambda$null$101(layout, position, dialog, which);
    }
}
