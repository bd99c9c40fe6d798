package com.syretra.inception.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syretra.inception.common.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture for upload.
 */
public class ImageCompress {
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the image at imagePath, halving it until its longer side is at most 1280 px, and
     * writes it as a JPEG (quality 80) to a new file in the cache directory, which the caller
     * deletes after use.
     */
    public static File scal(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new RuntimeException(new IOException("Cannot decode image: " + imagePath));
        }
        File out = new File(UIUtils.getContext().getCacheDir(), "scaled_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
