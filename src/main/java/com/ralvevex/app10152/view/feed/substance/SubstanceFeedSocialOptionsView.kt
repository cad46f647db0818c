/*
 * Substance variant of the feed's social options bar, giving BaseFeedSocialOptionsView its layout
 * and one drawable for each like state.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                                               attrs: AttributeSet? = null,
                                                               defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * These two values are only resource ids; choosing between liked and unliked is left to the
     * base class.
     */
    @DrawableRes override val likedDrawable = R.drawable.ic_feed_liked
    @DrawableRes override val unlikedDrawable = R.drawable.ic_feed_unliked

    override val layoutId: Int get() = R.layout.feed_social_options_substance_layout
}
