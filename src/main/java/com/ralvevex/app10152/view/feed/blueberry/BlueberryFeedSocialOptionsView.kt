/*
 * Blueberry-themed social options bar that supplies its own layout plus the two drawables for the
 * liked and unliked states, which the base class reads through these overrides.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.view.feed.BaseFeedSocialOptionsView
import kotlin.jvm.JvmOverloads

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_social_options_blueberry_layout

    @get:DrawableRes override val likedDrawable: Int
        get() = R.drawable.ic_feed_liked
    @get:DrawableRes override val unlikedDrawable: Int
        get() = R.drawable.ic_feed_unliked

}
