/*
 * Keeps one static DoubleClick per context. Its listener finishes the activity on the second press
 * and then drops the singleton, and doDoubleClick supplies a default prompt when the message is
 * empty.
 */
package com.syretra.inception.common.utils.doubleclick;

import android.app.Activity;
import android.content.Context;

public class ClickUtil extends DoubleClick {

	private static ClickUtil exit;

	private ClickUtil(Context context) {
		super(context);
		setDoubleClickListener(new DoubleClickListener() {
			// 当用于退出时，可在这个方法里做退出的动作
			@Override
			public void afteDoubleClick() {
				((Activity) mContext).finish();
				// Clearing the static field means the finished activity is no longer referenced,
				// and the next getInstance call builds a fresh helper.
				destroy();
			}
		});
	}

	public static synchronized ClickUtil getInstance(Context context) {
		// A different context replaces the instance. The context must be an Activity, because the
		// listener casts mContext to Activity.
		if (exit == null || exit.mContext != context) {
			exit = new ClickUtil(context);
		}
		return exit;
	}

	private static void destroy() {
		exit = null;
	}

	@Override
	public void doDoubleClick(int delayTime, String msg) {
		if(msg == null || msg.equals("")){
			// The default prompt means "press once more to exit".
			msg = "再按一次退出";
		}
		super.doDoubleClick(delayTime, msg);
	}

}
