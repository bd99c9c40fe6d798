// Stand-in for Tencent MTA's StatConfig: with debug on, StatService also logs what it records.
package com.tencent.stat;

public class StatConfig {
    static boolean debug;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }
}
