/*
 * Violet variant of the multiple feed item; it changes nothing in the base view except the layout
 * resource reported through layoutId.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView : BaseFeedMultipleView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    override val layoutId: Int
        get() = R.layout.feed_multiple_violet_layout
}
