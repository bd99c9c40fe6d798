// Stand-in for Tencent MTA's StatService: records each event and monitor report in memory (and in
// the log when StatConfig's debug is on); sends nothing.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatService {
    private static final List<String> records = new ArrayList<>();

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        record("event " + eventId + " " + Arrays.toString(args));
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        record("monitor " + monitor);
    }

    /** What has been recorded so far, oldest first. */
    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private static synchronized void record(String entry) {
        records.add(entry);
        if (StatConfig.debug) Log.d("MtaSDK", entry);
    }
}
