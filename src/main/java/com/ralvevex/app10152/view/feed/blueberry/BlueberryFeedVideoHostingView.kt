/*
 * Blueberry variant of the video-hosting feed view that only swaps in its own layout through
 * layoutId and leaves all behaviour to BaseFeedVideoHostingView.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoHostingView

class BlueberryFeedVideoHostingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_video_hosting_blueberry_layout
}
