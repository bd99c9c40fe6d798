/*
 * Accepts broadcasts but does nothing with them, since its onReceive body is empty.
 */
package com.syretra.inception.infrastructure.zpush.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
