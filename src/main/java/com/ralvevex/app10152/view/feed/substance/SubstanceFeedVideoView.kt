/*
 * Substance variant of the feed video post view. It supplies only the layout resource that
 * BaseFeedVideoView reads through layoutId and inherits all other behavior.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_video_substance_layout
}
