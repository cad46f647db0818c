/*
 * Adds color-resource setting and clickable links to TextViews, including a second pass that turns
 * bare phone numbers into tel: links.
 */
package com.ralvevex.app10152.util.extension.android

import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.util.Linkify
import android.widget.TextView
import java.util.regex.Pattern

private const val TEL_SCHEME = "tel:"
/**
 * An optional plus followed by 10 to 13 digits.
 */
private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")

/**
 * Write-only: the getter always throws, and the setter resolves the resource to a color first.
 */
var TextView.textColorRes: Int
    @ColorRes
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) = setTextColor(ContextCompat.getColor(context, colorId))

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.ALL)
    // The transform returns the match unchanged, so "+12345678901" becomes the link
    // "tel:+12345678901".
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, { match, _ -> match.group() })
}

@JvmName("makeTextViewWithHyperlinkOf")
fun makeTextViewWithHyperlink(textView: TextView) = textView.makeTextViewWithHyperlink()
