/*
 * Static helpers for Java callers: a null-or-empty string check and a grey hint colour for a
 * TextInputLayout.
 */
package com.ralvevex.app10152.util;

import android.content.res.ColorStateList;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app10152.R;

public final class Utils {

    /**
     * The class holds only static methods.
     */
    private Utils() {
    }

    public static boolean isEmptyOrNullString(String string) {
        // Null counts as empty; a blank string such as " " does not.
        return string == null || string.isEmpty();
    }

    /**
     * Greys the hint of the layout while it is not focused.
     */
    public static void setInputTextLayoutGrey(TextInputLayout layout) {
        ColorStateList grey = ColorStateList.valueOf(ContextCompat.getColor(layout.getContext(), R.color.input_layout_grey));
        layout.setDefaultHintTextColor(grey);
    }
}
