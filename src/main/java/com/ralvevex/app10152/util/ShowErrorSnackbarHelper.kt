/*
 * Shows an indefinite error snackbar whose white "try again" action calls onClickListener. The
 * message comes from the resource id first, then the given text, then a generic server error
 * string. After showing, a one-shot pre-draw listener clears the CoordinatorLayout behavior so the
 * snackbar cannot be swiped away.
 */
package com.ralvevex.app10152.util

import android.graphics.Color
import android.support.annotation.StringRes
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.ralvevex.app10152.R

fun showSnackbar(view: View, @StringRes errorId: Int?, errorMsg: String?, onClickListener: (View?) -> Unit) {
    val context = view.context
    // A non-null errorId wins even when errorMsg is also given; a null or "" errorMsg with no id
    // gives the generic text.
    val error = when {
        errorId != null -> context.getString(errorId)
        errorMsg.isNullOrEmpty() -> context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        else -> errorMsg!!
    }
    val snackbar = Snackbar.make(view, error, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN, onClickListener)
    snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
    snackbar.show()
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing itself first makes this run only once, and returning true lets the frame
            // draw.
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            //workaround: prevent swipe to dismiss snackbar
            if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                val childLayoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                childLayoutParams.behavior = null
            }
            return true
        }
    })
}
