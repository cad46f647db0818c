/*
 * Shows the unavailable feed item in the violet layout and is built from a context alone.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView: BaseFeedUnavailableView {
    constructor(context: Context): super(context) {
        // Full width and content height as LinearLayout params, so the view spans its parent's
        // width and takes the height its content needs.
        val viewLayoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams = viewLayoutParams
    }

    override val layoutId: Int
        get() = R.layout.feed_unavailable_violet_layout
}
