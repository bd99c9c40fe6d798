/*
 * Reads the app's label and manifest versionName through the PackageManager; neither method
 * caches, so each call queries the package manager again.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The application label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * versionName from the manifest, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is optional in the manifest, so a null one becomes "" and callers can
            // concatenate it unchecked.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
