package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "city" preferences file: the current city name and the "lat,lng" start and end points of
 * the map screens. A missing key reads as null unless a default is given.
 */
public class CitySPUtil {
    private static final String FILE_NAME = "city";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }
}
