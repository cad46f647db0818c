/*
 * Blueberry variant of the new-post OG tag view that only returns its own layout from getLayoutId
 * and leaves all behaviour to BaseNewPostOgView.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.og_tag_new_post_blueberry_layout
}
