/*
 * Reports whether the active network is connected, using ConnectivityManager. isNetOk also shows a
 * short "网络断开" toast through MyToastUtils when there is no active network or it is not connected;
 * isNetOkNoToast gives the same answer silently.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the system service is unavailable, false is returned without a toast.
        if (cm != null) {
            NetworkInfo netInfo = cm
                    .getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all.
            if (netInfo == null) {
                MyToastUtils.shortNormal(context, "网络断开");
                return false;
            } else if (netInfo.isConnected()) {
                return true;
            } else {
                MyToastUtils.shortNormal(context, "网络断开");
                return false;
            }
        }
        return false;
    }
    public static boolean isNetOkNoToast(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm
                    .getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        }
        return false;
    }
}
