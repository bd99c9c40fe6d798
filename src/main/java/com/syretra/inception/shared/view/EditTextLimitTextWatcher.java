/*
 * Enforces a length cap after each edit: when the text exceeds maxLength, it drops the overflow,
 * moves the caret to the end and shows the given message as a toast.
 */
package com.syretra.inception.shared.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Cuts the text of an EditText back to maxLength characters and shows a toast when it grows past
 * that.
 */
public class EditTextLimitTextWatcher implements TextWatcher {
    private final Context context;
    private final EditText editText;
    private final int maxLength;
    private final String toastMessage;

    public EditTextLimitTextWatcher(Context context, EditText editText, int maxLength, String toastMessage) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.toastMessage = toastMessage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting inside afterTextChanged calls this watcher again, but the text is then
            // exactly maxLength long, so the second pass does nothing. With maxLength 10, pasting
            // to reach 15 characters keeps characters 0 to 9.
            s.delete(maxLength, s.length());
            // Puts the caret after the last kept character.
            editText.setSelection(s.length());
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
