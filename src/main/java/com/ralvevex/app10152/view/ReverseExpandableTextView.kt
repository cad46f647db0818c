package com.ralvevex.app10152.view

import android.content.Context
import android.util.AttributeSet

/**
 * An ExpandableTextView the other way round: it starts with the full text, and a tap shortens it.
 */
class ReverseExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ExpandableTextView(context, attrs) {

    override val startsExpanded: Boolean
        get() = true
}
