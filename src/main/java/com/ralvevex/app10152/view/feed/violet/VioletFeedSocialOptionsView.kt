/*
 * Shows the like and social controls of a feed item with violet liked and unliked icons, and fixes
 * its own size in the constructor.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.dp2px
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView : BaseFeedSocialOptionsView {
    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked_violet

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked_violet

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        // 48 dp is converted to pixels for the screen density, so on a density of 2 the height is
        // 96 px, while the width fills the parent.
        val height = resources.dp2px(48f)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, height)
    }

    override val layoutId: Int
        get() = R.layout.feed_social_options_violet_layout
}
