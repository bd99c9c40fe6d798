package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's preferences file "config" (login data, location, tokens). A missing key reads as
 * null; putting a null value removes the key.
 */
public class SPUtil {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    /**
     * Wipes the whole file (logout).
     */
    public static boolean clear(Context context) {
        return sp(context).edit().clear().commit();
    }
}
