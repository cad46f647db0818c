/*
 * Wraps AlertDialog.Builder. The title, message and button setters return the builder for
 * chaining, and show creates the dialog, stores it, shows it and then colours both buttons. The
 * button callbacks read the stored dialog, which is set only inside show.
 * showDeleteFeedConfirmationDialog is one use: Cancel dismisses, and Delete dismisses before
 * calling its callback.
 */
package com.ralvevex.app10152.util.builder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController

/**
 * A yes/no dialog with its buttons in the brand colour. Each button hands the dialog to its action,
 * which decides whether to dismiss it.
 */
class ConfirmationDialogBuilder(context: Context, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(context)
    /**
     * Null until show; the button lambdas' !! holds because a button can only be pressed once the
     * dialog exists.
     */
    private var dialog: AlertDialog? = null

    fun setTitle(@StringRes titleId: Int) = apply { builder.setTitle(titleId) }

    fun setDescription(@StringRes descriptionId: Int) = apply { builder.setMessage(descriptionId) }

    fun setPositiveButton(@StringRes textId: Int, action: (Dialog) -> Unit) =
            apply { builder.setPositiveButton(textId) { _, _ -> action(dialog!!) } }

    fun setNegativeButton(@StringRes textId: Int, action: (Dialog) -> Unit) =
            apply { builder.setNegativeButton(textId) { _, _ -> action(dialog!!) } }

    fun show(): AlertDialog = builder.create().also {
        dialog = it
        it.show()
        // Buttons are coloured after show because AlertDialog creates them when shown; a button
        // that was never set gives null and is skipped.
        it.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
        it.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(menuController.brandColor)
    }
}

/**
 * Asks whether to delete a post; onConfirm runs only on Delete.
 */
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onConfirm: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_POST)
            .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
            .setPositiveButton(R.string.DELETE) {
                it.dismiss()
                onConfirm()
            }
            .show()
}

@JvmName("showDeleteFeedConfirmationDialogOf")
fun Context.showDeleteFeedConfirmationDialog(menuController: MenuController, onConfirm: () -> Unit) =
        showDeleteFeedConfirmationDialog(this, menuController, onConfirm)
