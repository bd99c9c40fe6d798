/*
 * Writes error, debug and info messages to logcat under the tag "inception".
 */
package com.syretra.inception.common.utils;

import android.util.Log;

/**
 * android.util.Log with one fixed tag.
 */
public class LogUtils {
    private static final String TAG = "inception";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
