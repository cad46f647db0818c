/*
 * Violet-style link preview for news feed items; it only supplies its own layout to BaseOgiView
 * and inherits the rest.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseOgiView

class VioletOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): BaseOgiView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_news_violet_layout
    }
}
