/*
 * Null-or-empty checks for lists, bitmaps and drawables. An image counts as empty when null or
 * when either size is zero or less, so a drawable reporting -1 for no intrinsic size counts as
 * empty.
 */
package com.syretra.inception.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ObjUtil {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0;
    }

    public static boolean isDrawableEmpty(Drawable drawable) {
        return drawable == null || drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0;
    }

}
