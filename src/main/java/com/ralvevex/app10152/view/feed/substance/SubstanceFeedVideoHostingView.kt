/*
 * Substance variant of the feed's video hosting post view. It gives BaseFeedVideoHostingView only
 * its layout resource, and every other behavior is inherited unchanged from the base class.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_video_hosting_substance_layout
}
