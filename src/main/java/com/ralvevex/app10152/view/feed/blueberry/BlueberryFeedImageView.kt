/*
 * Blueberry-themed image card that keeps the base image behavior and only swaps in its own layout
 * resource.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedImageView
import kotlin.jvm.JvmOverloads

class BlueberryFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedImageView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_image_blueberry_layout

}
