/*
 * Holds only a FrameLayout and no fragment; on a dialog button press it calls the static
 * _lambda$null$102 with that layout, the dialog and which.
 */
package com.syretra.inception.module.trainstate;

import android.content.DialogInterface;
import android.widget.FrameLayout;

final class StaticDialogClickListener implements DialogInterface.OnClickListener {
    private final FrameLayout layout;

    StaticDialogClickListener(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Static call, so no TrainStateFragment instance is needed.
        TrainStateFragment._lambda$null$102(layout, dialog, which);
    }
}
