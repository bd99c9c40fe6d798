/*
 * True only when shared external storage is mounted with read and write access.
 */
package com.syretra.inception.common.utils;

import android.os.Environment;

public class SDCardUtil {

    public static boolean cheekSDCardIsMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
