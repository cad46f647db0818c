/*
 * Violet-style link preview shown while writing a new post; it only supplies its own layout
 * resource to BaseNewPostOgView.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseNewPostOgView

class VioletNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseNewPostOgView(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_violet_layout
    }
}
