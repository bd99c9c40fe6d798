/*
 * Starts the system installer on an APK path by sending an ACTION_VIEW intent with the
 * package-archive MIME type.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallUtils {

    /**
     * Hands the APK file to the package installer.
     */
    public static void installApp(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Without this flag, starting an activity from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
