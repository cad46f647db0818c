package com.ralvevex.app10152.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet

/**
 * Long text shows its first lines, ending in an ellipsis; a tap shows all of it and another tap
 * shortens it again. restoreExpand puts a recycled view back in its starting state.
 */
open class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Whether the view starts (and restarts) with the full text.
     */
    protected open val startsExpanded: Boolean
        get() = false

    var isExpanded = false
        private set

    init {
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener { setExpanded(!isExpanded) }
        restoreExpand()
    }

    fun restoreExpand() = setExpanded(startsExpanded)

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
