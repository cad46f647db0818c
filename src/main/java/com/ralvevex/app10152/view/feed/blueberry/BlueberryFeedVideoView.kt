/*
 * Blueberry variant of the feed video view that only supplies its own layout resource through
 * layoutId and leaves all behaviour to BaseFeedVideoView.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_video_blueberry_layout
}
