package com.syretra.inception.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushSPUtil {

    private static String FILE_NAME = "push_config";

    public static boolean putString(Context context, String cookie, String value) {
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(value)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(cookie, value);
        return editor.commit();
    }

    public static String getString(Context context, String cookie) {
        String value = null;
        if (!TextUtils.isEmpty(cookie)) {
            value = getString(context, cookie, null);
        }
        return value;
    }

    public static String getString(Context context, String cookie, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        String value = settings.getString(cookie, defaultValue);
        return value;
    }

    public static boolean putInt(Context context, String cookie, int value) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(cookie, value);
        return editor.commit();
    }

    public static int getInt(Context context, String cookie) {
        int value = Integer.MIN_VALUE;
        if (!TextUtils.isEmpty(cookie)) {
            value = getInt(context, cookie, -1);
        }
        return value;
    }

    public static int getInt(Context context, String cookie, int defaultValue) {
        int value = defaultValue;
        if (!TextUtils.isEmpty(cookie)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getInt(cookie, defaultValue);
        }
        return value;
    }

    public static boolean putLong(Context context, String cookie, long value) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(cookie, value);
        return editor.commit();
    }

    public static long getLong(Context context, String cookie) {
        long value = Long.MIN_VALUE;
        if (!TextUtils.isEmpty(cookie)) {
            value = getLong(context, cookie, Long.MIN_VALUE);
        }

        return value;
    }

    public static long getLong(Context context, String cookie,
                               long defaultValue) {
        long value = defaultValue;
        if (!TextUtils.isEmpty(cookie)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getLong(cookie, defaultValue);
        }
        return value;
    }

    public static boolean putFloat(Context context, String cookie, float value) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(cookie, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String cookie) {
        float value = Float.MIN_VALUE;
        if (!TextUtils.isEmpty(cookie)) {
            value = getFloat(context, cookie, Float.MIN_VALUE);
        }
        return value;
    }

    public static float getFloat(Context context, String cookie,
                                 float defaultValue) {
        float value = defaultValue;
        if (!TextUtils.isEmpty(cookie)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getFloat(cookie, defaultValue);
        }
        return value;
    }

    public static boolean putBoolean(Context context, String cookie, boolean value) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(cookie, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String cookie) {
        return getBoolean(context, cookie, false);
    }

    public static boolean getBoolean(Context context, String cookie,
                                     boolean defaultValue) {
        boolean value = defaultValue;
        if (!TextUtils.isEmpty(cookie)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getBoolean(cookie, defaultValue);
        }

        return value;
    }

    public static boolean remove(Context context, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            return editor.remove(cookie).commit();
        }
        return false;
    }

    public static boolean clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        return editor.clear().commit();
    }

}
