/*
 * Applies one brand colour to any number of buttons: progress buttons get indeterminate mode plus
 * a filled style, and plain buttons have their background drawable tinted.
 */
package com.ralvevex.app10152.util

import android.widget.Button
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (progressButton in progressButtons) {
        progressButton.setIndeterminateProgressMode(true)
        progressButton.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        button.background.colorizeDrawable(brandColor)
    }
}
