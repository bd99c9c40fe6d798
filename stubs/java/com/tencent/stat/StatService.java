// Stand-in for Tencent MTA's StatService: records each event and monitor report in the log when
// StatConfig's debug is on; sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
    public static void trackCustomEvent(Context context, String eventId, String... args) {
        record("event " + eventId + " " + Arrays.toString(args));
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        record("monitor " + monitor);
    }

    private static void record(String entry) {
        if (StatConfig.debug) Log.d("MtaSDK", entry);
    }
}
