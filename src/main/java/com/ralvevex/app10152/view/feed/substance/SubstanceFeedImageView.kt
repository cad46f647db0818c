/*
 * Substance variant of the image feed view that only supplies its own layout resource through
 * layoutId and leaves all behaviour to BaseFeedImageView.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_image_substance_layout
}
