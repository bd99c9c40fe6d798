/*
 * Reports the OS release, device model and screen size in pixels; getResolution takes the
 * application context from UIUtils, so callers pass no context.
 */
package com.syretra.inception.common.utils;

import android.os.Build;
import android.util.DisplayMetrics;

public class SystemUtils {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getResolution() {
        DisplayMetrics dm = UIUtils.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
