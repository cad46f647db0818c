/*
 * Blueberry variant of the news OG tag view that only returns its own layout from getLayoutId and
 * leaves behaviour to BaseOgiView.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseOgiView

class BlueberryOgiView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.og_tag_news_blueberry_layout
}
