package com.syretra.inception.infrastructure.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.xutils.x;

/**
 * Sets up xUtils and the application context that UIUtils hands out, and counts started
 * activities: the app is in the background while none is started. On each switch it broadcasts
 * action "com.syretra" with extra "state" = "foreground" or "background" for the push service.
 */
public class BaseApplication extends Application {
    private static Context mContext;
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    sendState("foreground");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    sendState("background");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void sendState(String state) {
        Intent intent = new Intent("com.syretra");
        intent.putExtra("state", state);
        sendBroadcast(intent);
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isBackground() {
        return startedActivities == 0;
    }
}
