package com.syretra.inception.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitMapUtil {

    /**
     * A new bitmap of newWidth x newHeight (rounded, at least 1) with the source drawn scaled into
     * it; the source stays untouched, so the caller may recycle it.
     */
    public static Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        int w = Math.max(1, (int) Math.round(newWidth));
        int h = Math.max(1, (int) Math.round(newHeight));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
