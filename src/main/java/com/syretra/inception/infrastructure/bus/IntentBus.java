/*
 * Hands objects to a started activity without serializing them: pubParam keeps the object in a
 * static map under a random UUID, and only that key travels in the intent as INTENTID. On the
 * receiving side, consumeIntent removes the entry, so each object can be read once.
 * startActivityForResult stores a result handler keyed by the calling activity or fragment.
 * invokeHandler later takes that handler out and runs it when given the same object.
 */
package com.syretra.inception.infrastructure.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.BaseFragment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现数据传递的类
 * 		在startActivityForResult时带参数: pubParam方法 或者 需要传参的startActivity
 * 		接收参数: consumeIntent方法
 */
public class IntentBus {
	public static final String INTENTID = "intentId";
	public static final String RESULTID = "resultId";
	
	/**
	 * Entries are added by pubParam and removed only by consumeIntent, so a published object that
	 * is never consumed stays here for the life of the process.
	 */
	private static Map<String, Object> paramMap = new ConcurrentHashMap<String, Object>();
    /**
     * Holds one handler per activity or fragment instance; starting a second result activity
     * before the first returns replaces the earlier handler.
     */
    private static Map<Object, ActivityResultHandler> handlerMap = new ConcurrentHashMap<Object, ActivityResultHandler>();

	public static String pubParam(Object param) {
		String intentId = UUID.randomUUID().toString();
		paramMap.put(intentId, param);
		return intentId;
	}

	private static Object subParam(String intentId) {
		Object param = paramMap.get(intentId);
		paramMap.remove(intentId);
		return param;
	}

	public static void startActivity(Context context, Class<?> clazz, Object param) {
		Intent intent = new Intent(context, clazz);
		// With no param no extra is added, so a target that calls consumeIntent gets
		// IntentIdNotFountException.
		if (param != null) {
			intent.putExtra(INTENTID, pubParam(param));
		}
		context.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> clazz) {
		startActivity(context, clazz, null);
	}
	
	public static <T> T consumeIntent(Intent intent) {
	    String intentId = intent.getStringExtra(INTENTID);
	    if (intentId != null) {
	        // The cast is unchecked, so a wrong T fails with ClassCastException where the result
	        // is assigned. A key that was already consumed gives null, not an exception.
	        return (T) subParam(intentId);
	    } else {
	        throw new IntentIdNotFountException();
	    }
	}
	
	public static void startActivityForResult(Activity activity, Class<?> clazz, Object param, ActivityResultHandler handler) {
	    // A caller that is not a BaseActivity gets nothing: no handler is stored and no activity
	    // is started. The request code is always 0.
	    if (activity instanceof BaseActivity) {
	    	handlerMap.put(activity, handler);
	    	Intent intent = new Intent(activity, clazz);
			if (param != null) {
				intent.putExtra(INTENTID, pubParam(param));
			}
	        activity.startActivityForResult(intent, 0);
	    }
	}
	
	public static void startActivityForResult(Fragment fragment, Class<?> clazz, Object param, ActivityResultHandler handler) {
		if (fragment instanceof BaseFragment) {
			handlerMap.put(fragment, handler);
			// The fragment's host activity serves as the context for the intent.
			Intent intent = new Intent(fragment.getActivity(), clazz);
			if (param != null) {
				intent.putExtra(INTENTID, pubParam(param));
			}
			fragment.startActivityForResult(intent, 0);
		}
	}
	
    public static void startActivityForResult(Activity activity, Class<?> clazz, ActivityResultHandler handler) {
        startActivityForResult(activity, clazz, null, handler);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> clazz, ActivityResultHandler handler) {
        startActivityForResult(fragment, clazz, null, handler);
    }
    
    /**
     * Does nothing when no handler is registered for content. A handler is removed once it has
     * been taken, so it runs for one result only.
     */
    public static void invokeHandler(Object content, int requestCode, int resultCode, Intent data) {
        ActivityResultHandler handler = handlerMap.remove(content);
        if(handler != null){
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

}
