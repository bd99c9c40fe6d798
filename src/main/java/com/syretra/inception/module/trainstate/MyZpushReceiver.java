/*
 * Shows an alert with the broadcast's message, but only when the broadcast's attentionId matches
 * the one given to the constructor. The dialog is built on the activity passed in, not on the
 * broadcast context.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 动态关注通知广播
 * */
public class MyZpushReceiver extends BroadcastReceiver {
    private String currentAttentionId;
    private Activity activity;

    public MyZpushReceiver(String attentionId, Activity context) {
        currentAttentionId = attentionId;
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String receiveAttentionId = intent.getStringExtra("attentionId");
        String message = intent.getStringExtra("message");
        // A missing id on either side suppresses the dialog.
        if (currentAttentionId != null && receiveAttentionId != null && currentAttentionId.equals(receiveAttentionId)) {
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }
}
