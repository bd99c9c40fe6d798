/*
 * Reads and writes typed values in the SharedPreferences file "firstOpen", opened with mode 0
 * (private). Each write commits synchronously and returns commit's result, or returns false
 * without touching storage when the key is empty. Reads return a default when the key is missing
 * or empty, and the defaults differ between types and between these two cases.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class GuideSPUtil {
	/**
	 * Every method opens the file by this name; the field is not final, so reassigning it would
	 * redirect all later calls.
	 */
	private static String FILE_NAME = "firstOpen";

	public static boolean putString(Context context, String key, String value) {
		// Values are checked too: putting an empty or null string returns false and leaves any
		// stored value unchanged.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString(key, value);

			// commit writes before returning and reports success, so callers get a real true or
			// false.
			return editor.commit();
		}

		return false;
	}

	public static String getString(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			// An empty key returns null without opening the file; a missing key also gives null.
			return getString(context, key, null);
		}
		return null;
	}

	/**
	 * This overload does no key check and passes the key straight to SharedPreferences.
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
		return settings.getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putInt(key, value);

			return editor.commit();
		}

		return false;
	}

	/**
	 * Two sentinels: a missing key gives -1, while an empty key gives Integer.MIN_VALUE.
	 */
	public static int getInt(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			return getInt(context, key, -1);
		}

		return Integer.MIN_VALUE;
	}

	public static int getInt(Context context, String key, int defaultValue) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);

			return settings.getInt(key, defaultValue);
		}

		return defaultValue;
	}

	public static boolean putLong(Context context, String key, long value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putLong(key, value);

			return editor.commit();
		}

		return false;
	}

	/**
	 * A missing key and an empty key both give Long.MIN_VALUE.
	 */
	public static long getLong(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			return getLong(context, key, Long.MIN_VALUE);
		}

		return Long.MIN_VALUE;
	}

	public static long getLong(Context context, String key, long defaultValue) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);

			return settings.getLong(key, defaultValue);
		}

		return defaultValue;
	}

	public static boolean putFloat(Context context, String key, float value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putFloat(key, value);

			return editor.commit();
		}

		return false;
	}

	/**
	 * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative number, so a
	 * missing or empty key yields that tiny positive value.
	 */
	public static float getFloat(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			return getFloat(context, key, Float.MIN_VALUE);
		}

		return Float.MIN_VALUE;
	}

	public static float getFloat(Context context, String key, float defaultValue) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);

			return settings.getFloat(key, defaultValue);
		}

		return defaultValue;
	}

	public static boolean putBoolean(Context context, String key, boolean bool) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putBoolean(key, bool);

			return editor.commit();
		}

		return false;
	}

	/**
	 * Missing or empty keys give false, the same as a stored false.
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences settings = context.getSharedPreferences(
					FILE_NAME, 0);

			return settings.getBoolean(key, defaultValue);
		}

		return defaultValue;
	}

	/**
	 * Empty key returns false; otherwise the key is removed and the commit result returned.
	 */
	public static boolean remove(Context context, String key) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
			SharedPreferences.Editor editor = sp.edit();
			return editor.remove(key).commit();
		} else {
			return false;
		}
	}

	/**
	 * Removes every key in this one file only.
	 */
	public static boolean clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		return editor.clear().commit();
	}
}
