/*
 * Keeps one string, "user_info", in the private "user_total" preferences file, reached through
 * UIUtils' context. getUserInfo returns "" until something has been saved. saveUserInfo commits
 * synchronously and returns whether the commit succeeded.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUtils
{
	/**
	 * 获取用户基本信息
	 */
	public static String getUserInfo()
	{
		SharedPreferences pref = UIUtils.getContext().getSharedPreferences("user_total",
				Context.MODE_PRIVATE);
		String info = pref.getString("user_info", "");
		return info;
	}

	/**
	 * 保存用户基本信息
	 */
	public static boolean saveUserInfo(String info)
	{
		SharedPreferences pref = UIUtils.getContext().getSharedPreferences("user_total",
				Context.MODE_PRIVATE);
		// Per SharedPreferences, a null info removes the entry, after which getUserInfo returns
		// "".
		return pref.edit().putString("user_info", info).commit();
	}
	
	
}
