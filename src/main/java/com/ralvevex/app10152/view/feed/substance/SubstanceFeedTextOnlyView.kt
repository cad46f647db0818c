/*
 * Substance-styled text-only feed post whose only change is the layout resource that
 * BaseFeedTextOnlyView reads through layoutId.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedTextOnlyView

class SubstanceFeedTextOnlyView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    /**
     * Declared as a getter, so the id is read on each access rather than kept in a backing field.
     */
    override val layoutId: Int get() = R.layout.feed_text_only_substance_layout
}
