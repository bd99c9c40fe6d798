/*
 * Shows the share page and, when the button is tapped, hands a plain-text recommendation naming
 * the app to the system chooser; the back area just finishes the activity.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syretra.inception.R;

/**
 * The share page of the user centre: recommends the app to friends through the system share
 * sheet.
 */
public class UserShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share);
        ((TextView) findViewById(R.id.tv_top)).setText(R.string.user_share);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_user_share).setOnClickListener(v -> {
            // The text comes from a format string with the app name filled in, and the chooser
            // makes the user pick the target app each time.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.user_share_text, getString(R.string.app_name)));
            startActivity(Intent.createChooser(intent, getString(R.string.user_share)));
        });
    }
}
