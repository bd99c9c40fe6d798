/*
 * Rotates a Glide-loaded bitmap by a fixed angle using a Matrix passed to Bitmap.createBitmap.
 * That call sizes the output to the rotated bounds, so 90 degrees swaps width and height. outWidth
 * and outHeight are not used, and the bitmap pool is never consulted. getId includes the angle so
 * that Glide keeps results for different angles apart.
 */
package com.syretra.inception.module.trainnavigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rotates the image clockwise by the given degrees.
 */
public class RotateTransformation extends BitmapTransformation {
    /**
     * Degrees for Matrix.postRotate; positive values turn clockwise on screen.
     */
    private final float mDegrees;

    public RotateTransformation(Context context, float degrees) {
        super(context);
        mDegrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mDegrees);
        // The filter flag true smooths the pixels resampled by the rotation. The whole source
        // rectangle is used, so nothing is cropped.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // Glide keys cached transforms by this id, so e.g. "RotateTransformation90.0" and
        // "RotateTransformation180.0" are cached separately.
        return "RotateTransformation" + mDegrees;
    }
}
