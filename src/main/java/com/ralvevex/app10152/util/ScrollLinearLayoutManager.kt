/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off with isScrollEnabled;
 * vertical scrolling is left as the base class decides.
 */
package com.ralvevex.app10152.util

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class ScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollEnabled = true
        set(value) {
            field = value
        }

    override fun canScrollHorizontally() = isScrollEnabled && super.canScrollHorizontally()
}
