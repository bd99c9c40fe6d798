package com.syretra.inception.common.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToastUtils {

    /**
     * A short toast; a null message shows an empty toast.
     */
    public static void shortNormal(Context context, String message) {
        Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT).show();
    }
}
