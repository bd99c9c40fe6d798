/*
 * Stores and reads typed key/value entries in one private SharedPreferences file, named by
 * FILE_NAME. Each put method refuses an empty key and returns false; otherwise it writes a single
 * entry and returns the result of a synchronous commit. Each getter opens the same file on every
 * call, and the short overloads delegate to the overloads that take a default. The file name is
 * the only state the methods share, and they can be called in any order. Reading a key with a
 * getter of a different type than it was stored with makes SharedPreferences throw
 * ClassCastException.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TimeLineSpUtil
{
	/**
	 * Every method reads and writes this one file name, so changing it points all calls at a
	 * different, initially empty preferences file.
	 */
	private static String FILE_NAME = "timeLineDetail";

	public static boolean putString(Context context, String key, String value)
	{
		boolean result = false;
		// Unlike the other setters, putString also rejects an empty value. putString(ctx, "k", "")
		// returns false and leaves any old value in place, so remove is the way to clear a string.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// commit writes to disk on the calling thread and reports whether the write succeeded.
			result = editor.commit();
		}
		return result;
	}

	public static String getString(Context context, String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			// An empty key and a missing entry both yield null.
			return getString(context, key, null);
		}
		return null;
	}

	public static String getString(Context context, String key, String defaultValue)
	{
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(key, defaultValue);
		return value;
	}

	public static boolean putInt(Context context, String key, int value)
	{
		boolean result = false;
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			result = editor.commit();
		}
		return result;
	}

	public static int getInt(Context context, String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			// A missing entry yields -1, but an empty key yields Integer.MIN_VALUE, so the two
			// cases return different values.
			return getInt(context, key, -1);
		}
		return Integer.MIN_VALUE;
	}

	public static int getInt(Context context, String key, int defaultValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			int value = settings.getInt(key, defaultValue);
			return value;
		}
		return defaultValue;
	}

	public static boolean putLong(Context context, String key, long value)
	{
		boolean result = false;
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, value);
			result = editor.commit();
		}
		return result;
	}

	public static long getLong(Context context, String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			// Both a missing entry and an empty key return Long.MIN_VALUE here.
			return getLong(context, key, Long.MIN_VALUE);
		}
		return Long.MIN_VALUE;
	}

	public static long getLong(Context context, String key, long defaultValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			long value = settings.getLong(key, defaultValue);
			return value;
		}
		return defaultValue;
	}

	public static boolean putFloat(Context context, String key, float value)
	{
		boolean result = false;
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat(key, value);
			result = editor.commit();
		}
		return result;
	}

	public static float getFloat(Context context, String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			// Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not a negative
			// number, so a missing entry reads as a tiny positive value.
			return getFloat(context, key, Float.MIN_VALUE);
		}
		return Float.MIN_VALUE;
	}

	public static float getFloat(Context context, String key, float defaultValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			float value = settings.getFloat(key, defaultValue);
			return value;
		}
		return defaultValue;
	}

	public static boolean putBoolean(Context context, String key, boolean value)
	{
		boolean result = false;
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(key, value);
			result = editor.commit();
		}
		return result;
	}

	public static boolean getBoolean(Context context, String key)
	{
		// The empty-key check is left to the three-argument overload, which returns the default,
		// false.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			boolean value = settings.getBoolean(key, defaultValue);
			return value;
		}
		return defaultValue;
	}

	public static boolean remove(Context context, String key)
	{
		boolean result = false;
		if (!TextUtils.isEmpty(key))
		{
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// Returns the commit result, which does not show whether the key existed beforehand.
			result = editor.remove(key).commit();
		}
		return result;
	}

	public static boolean clear(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Wipes every entry in this file only; other preference files, such as "user_total" in
		// UserUtils, are untouched.
		return editor.clear().commit();
	}
}
