/*
 * Blueberry-themed text-only card that keeps the base behavior and only swaps in its own layout
 * resource.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedTextOnlyView
import kotlin.jvm.JvmOverloads

class BlueberryFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_text_only_blueberry_layout

}
