/*
 * Reads pixel sizes and density from the context's resources; dpToPx does not round, e.g. 10 dp at
 * density 2.75 gives 27.5.
 */
package com.syretra.inception.common.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
