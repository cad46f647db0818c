/*
 * Blueberry-themed card for multiple items that keeps the base behavior and only swaps in its own
 * layout resource.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedMultipleView
import kotlin.jvm.JvmOverloads

class BlueberryFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_multiple_blueberry_layout

}
