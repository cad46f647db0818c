package com.ralvevex.app10152.util.builder

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.ralvevex.app10152.activity.menu.MenuController

/**
 * A marketing popup: title, text, an optional image and an optional action button, shown after a
 * delay. cancelShow stops a pending popup and closes a visible one.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private val builder = AlertDialog.Builder(activity).setCancelable(true)
    private val handler = Handler(Looper.getMainLooper())
    private val showRunnable = Runnable { showNow() }
    private var delayMillis = 0L
    private var dialog: AlertDialog? = null

    fun setTitle(title: String?) = apply { builder.setTitle(title) }

    fun setDescription(description: String?) = apply { builder.setMessage(description) }

    /**
     * imageName is the server name of the image; null shows none.
     */
    fun setImage(imageName: String?) = apply {
        if (!imageName.isNullOrEmpty()) {
            val imageView = ImageView(activity).apply { adjustViewBounds = true }
            menuController.imageDownloader.downloadArtyGeekImage(imageName, imageView)
            builder.setView(imageView)
        }
    }

    fun setDelay(delayMillis: Long) = apply { this.delayMillis = delayMillis }

    /**
     * The button runs action, which is expected to open url.
     */
    fun setActionButton(title: String, @Suppress("UNUSED_PARAMETER") url: String, action: (Dialog) -> Unit) = apply {
        builder.setPositiveButton(title) { _, _ -> action(dialog!!) }
    }

    fun show() {
        handler.postDelayed(showRunnable, delayMillis)
    }

    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.dismiss()
    }

    private fun showNow() {
        if (activity.isFinishing) return
        dialog = builder.create().also {
            it.show()
            it.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
        }
    }
}
