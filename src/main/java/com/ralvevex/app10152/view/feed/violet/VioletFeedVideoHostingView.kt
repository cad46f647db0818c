/*
 * Violet-style hosted-video feed view whose only addition to BaseFeedVideoHostingView is its own
 * layout resource; all behaviour is inherited.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyle) {

    override val layoutId: Int get() = R.layout.feed_video_hosting_violet_layout
}
