package com.ralvevex.app10152.util.extension.android

import android.app.Activity
import android.support.annotation.ColorRes
import android.view.View
import android.widget.TextView

/**
 * false means GONE, as with the isVisible property.
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOf")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

@JvmName("isVisibleNow")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    textColorRes = colorId
}

fun View.setBackgroundColorRes(@ColorRes colorId: Int) {
    backgroundColorRes = colorId
}

/**
 * The activity this view lives in; see getActivity.
 */
val View.activity: Activity
    get() = getActivity()
