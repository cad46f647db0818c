/*
 * Blueberry-themed coupon card that uses its own layout and, on every bind, repaints the copy
 * button with a bordered background and text color built from the brand color.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app10152.view.feed.BaseFeedCouponView
import kotlin.jvm.JvmOverloads

class BlueberryFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedCouponView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_coupon_blueberry_layout

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        // Styling runs after the base binding, so the brand look goes on top of whatever
        // super.bindModel sets and is applied again each time the view is rebound.
        super.bindModel(model, collapseStatus, position)
        val brandColor = menuController.brandColor
        copyButton.apply {
            background = borderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }
}
