package com.ralvevex.app10152.view;

import android.widget.EditText;

public final class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * The entered text without leading and trailing whitespace.
     */
    public static String trimEditText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
