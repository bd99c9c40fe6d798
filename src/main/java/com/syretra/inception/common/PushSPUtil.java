/*
 * Static helpers that read and write typed values in one private SharedPreferences file, reopened
 * by name on every call. Writes go through an editor and commit(), so they run synchronously, and
 * the boolean they return reports whether the write reached storage. A null or empty key makes a
 * write return false without touching the file. Key-only reads fall back to fixed defaults. Most
 * overloads that take a default return it for an empty key or a missing entry.
 */
package com.syretra.inception.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PushSPUtil {

    /**
     * Every method here uses this file name; changing it makes reads look in a different file, so
     * values stored earlier stop being found.
     */
    private static String FILE_NAME = "push_config";

    public static boolean putString(Context context, String key, String value) {
        // Unlike the other setters, this one also rejects a null or empty value, so it cannot
        // store an empty string.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() blocks the calling thread until the write finishes and returns false if the
        // write failed.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            // Delegates with a null default, so both an empty key and a missing entry yield null.
            value = getString(context, key, null);
        }
        return value;
    }

    /**
     * This overload does no key check and passes the key straight to SharedPreferences, returning
     * defaultValue when the entry is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        String value = settings.getString(key, defaultValue);
        return value;
    }

    public static boolean putInt(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // An empty key returns Integer.MIN_VALUE, but a missing entry under a real key returns -1,
        // so callers can tell the two cases apart.
        int value = Integer.MIN_VALUE;
        if (!TextUtils.isEmpty(key)) {
            value = getInt(context, key, -1);
        }
        return value;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        int value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException instead of returning the default.
            value = settings.getInt(key, defaultValue);
        }
        return value;
    }

    public static boolean putLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        // Both an empty key and a missing entry give Long.MIN_VALUE, so callers cannot tell them
        // apart.
        long value = Long.MIN_VALUE;
        if (!TextUtils.isEmpty(key)) {
            value = getLong(context, key, Long.MIN_VALUE);
        }

        return value;
    }

    public static long getLong(Context context, String key,
                               long defaultValue) {
        long value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getLong(key, defaultValue);
        }
        return value;
    }

    public static boolean putFloat(Context context, String key, float value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most negative
        // one, so an empty key or a missing entry returns a tiny positive number.
        float value = Float.MIN_VALUE;
        if (!TextUtils.isEmpty(key)) {
            value = getFloat(context, key, Float.MIN_VALUE);
        }
        return value;
    }

    public static float getFloat(Context context, String key,
                                 float defaultValue) {
        float value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getFloat(key, defaultValue);
        }
        return value;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing entry and an empty key both read as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        boolean value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            value = settings.getBoolean(key, defaultValue);
        }

        return value;
    }

    public static boolean remove(Context context, String key) {
        // An empty key returns false without opening the file; removing an absent key still
        // commits.
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            return editor.remove(key).commit();
        }
        return false;
    }

    public static boolean clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wipes every entry in this one preference file and leaves other preference files
        // untouched.
        return editor.clear().commit();
    }

}
