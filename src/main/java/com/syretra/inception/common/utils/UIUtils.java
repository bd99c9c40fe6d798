package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.syretra.inception.infrastructure.manager.BaseApplication;

/**
 * Helpers over the application context that BaseApplication sets in onCreate.
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
