/*
 * Wraps a string in a SpannableString and attaches clickable ranges through chained addLink calls,
 * after which build returns that same spannable. Each link passes clicks on to the given span and
 * draws in a flat colour with no underline.
 */
package com.ralvevex.app10152.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpannableBuilder(text: String?, private val linkColor: Int) {
    private val spannable = SpannableString(text)

    @JvmOverloads
    fun addLink(startIdx: Int, endIdx: Int, clickableSpan: ClickableSpan, linkColor: Int = this.linkColor): LinkSpannableBuilder {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) { clickableSpan.onClick(widget) }
            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
                drawState.color = linkColor
            }
        }
        // The exclusive flags keep text typed at either edge of the range out of the link.
        spannable.setSpan(span, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build() = spannable
}
