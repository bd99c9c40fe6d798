/*
 * Starts ZPushService whenever this receiver gets any broadcast.
 */
package com.syretra.inception.module.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syretra.inception.infrastructure.zpush.keepalive.ZPushService;

public class BootBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is never checked, so every broadcast this receiver is registered for
        // starts the service.
        context.startService(new Intent(context, ZPushService.class));
    }
}
