/*
 * Substance variant of the multiple-item feed view that only supplies its own layout through
 * layoutId and leaves all behaviour to BaseFeedMultipleView.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_multiple_substance_layout
}
