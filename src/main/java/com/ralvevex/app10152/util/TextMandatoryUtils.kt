/*
 * Marks fields as mandatory by rebuilding their hint or text as HTML with a red asterisk appended.
 * Calling it twice adds a second asterisk.
 */
package com.ralvevex.app10152.util

import android.support.design.widget.TextInputLayout
import android.text.Html
import android.widget.TextView

fun showInputsLayoutAsMandatory(vararg arrayOfTextInputLayouts: TextInputLayout) {
    for (inputLayout in arrayOfTextInputLayouts) {
        inputLayout.hint = Html.fromHtml(inputLayout.hint.toString() + " <font color=\"#ff0000\">* </font>")
    }
}

fun showTextViewsAsMandatory(vararg tvs: TextView) {
    for (tv in tvs) {
        tv.text = Html.fromHtml(tv.text.toString() + " <font color=\"#ff0000\">* </font>")
    }
}

/**
 * The JvmName gives this extension a different JVM name, because it and the vararg function would
 * otherwise share the same TextView array signature.
 */
@JvmName("showTextViewsAsMandatoryOf")
fun Array<out TextView>.showTextViewsAsMandatory() = showTextViewsAsMandatory(*this)
