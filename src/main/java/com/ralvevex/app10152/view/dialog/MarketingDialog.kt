package com.ralvevex.app10152.view.dialog

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

/**
 * Shows the dialog with its buttons in the brand colour.
 */
internal fun AlertDialog.Builder.showBranded(brandColor: Int): AlertDialog = create().apply {
    show()
    listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .forEach { getButton(it)?.setTextColor(brandColor) }
}
