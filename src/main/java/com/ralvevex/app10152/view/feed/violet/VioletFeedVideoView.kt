/*
 * Violet-style feed video view that only supplies its own layout resource to BaseFeedVideoView and
 * inherits everything else from it.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoView

class VioletFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFeedVideoView(context, attrs, defStyle) {

    override val layoutId: Int get() = R.layout.feed_video_violet_layout
}
