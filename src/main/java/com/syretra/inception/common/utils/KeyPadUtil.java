/*
 * Hides the soft keyboard through InputMethodManager, using the EditText only for its window
 * token.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyPadUtil {

    /**
     * Hides the soft keyboard shown for the EditText's window.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view has a null window token, and then the request does nothing.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
