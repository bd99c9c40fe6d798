/*
 * Keeps the time of the last unconfirmed call in lastClickTime, with 0 meaning none is pending;
 * elapsedRealtime is used so wall-clock changes cannot stretch or shrink the window.
 */
package com.syretra.inception.common.utils.doubleclick;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * A second call of doDoubleClick within delayTime ms of the first runs the listener; a first call
 * shows msg.
 */
public class DoubleClick {
    protected Context mContext;
    private DoubleClickListener listener;
    private long lastClickTime;

    public interface DoubleClickListener {
        void afteDoubleClick();
    }

    public DoubleClick(Context context) {
        mContext = context;
    }

    public void setDoubleClickListener(DoubleClickListener listener) {
        this.listener = listener;
    }

    public void doDoubleClick(int delayTime, String msg) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < delayTime) {
            // Resetting to 0 makes a third quick call start over with the toast instead of firing
            // again; e.g. with delayTime 2000, calls at 1000 and 2500 fire, and a call at 2800
            // shows the toast.
            lastClickTime = 0;
            if (listener != null) {
                listener.afteDoubleClick();
            }
        } else {
            lastClickTime = now;
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
