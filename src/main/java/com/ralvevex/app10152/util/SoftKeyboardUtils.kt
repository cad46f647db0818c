package com.ralvevex.app10152.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(activity: Activity?) = AdjustKeyboardUtil.hideKeyboard(activity)

@JvmName("hideKeyboardOf")
fun Activity?.hideKeyboard() = hideKeyboard(this)

/**
 * Hides the keyboard that the given view is typing into, focused or not.
 */
fun hideKeyboard(activity: Activity?, view: View) {
    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun showKeyboard(activity: Activity, view: View) {
    view.requestFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The window shrinks above the keyboard, so bottom inputs stay in sight.
 */
fun Activity.setInputAdjResize() =
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

@JvmName("setInputAdjResizeOf")
fun setInputAdjResize(activity: Activity) = activity.setInputAdjResize()

/**
 * The keyboard starts hidden and the window pans instead of resizing.
 */
fun setInputHiddenAdjPan(activity: Activity) = activity.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
