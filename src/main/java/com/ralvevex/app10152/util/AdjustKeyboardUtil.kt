/*
 * Keeps a content view's bottom padding equal to the part of the screen below the window's visible
 * frame, so the content stays above the soft keyboard. On KitKat and later, the listener is added
 * to the decor view's tree observer at construction. disable removes it and enable adds it again.
 * hideKeyboard is a separate static helper.
 */
package com.ralvevex.app10152.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {
    private val decorView = act.window.decorView

    // Pads the content by the height covered by the soft keyboard
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val screenHeight = decorView.context.resources.displayMetrics.heightPixels
        // Example: screen height 1920 and visible frame bottom 1200 give a delta of 720, so the
        // bottom padding becomes 720. With no keyboard, the bottom is 1920 and the padding returns
        // to 0.
        val delta = screenHeight - r.bottom
        if (delta != 0) {
            // Padding is set only when it differs, which avoids requesting a layout on every
            // layout pass.
            if (contentView.paddingBottom != delta) {
                // Left, top and right padding are also forced to 0.
                contentView.setPadding(0, 0, 0, delta)
            }
        } else if (contentView.paddingBottom != 0) {
            contentView.setPadding(0, 0, 0, 0)
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {
        /**
         * Does nothing when the activity is null or has no focused view, since the window token
         * comes from the focused view.
         */
        fun hideKeyboard(act: Activity?) {
            if (act != null && act.currentFocus != null) {
                (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(act.currentFocus!!.windowToken, 0)
            }
        }
    }

}
