/*
 * Substance-styled coupon feed card that reuses the base binding and then gives the copy button a
 * background built from the brand gradient. The background is set again on every bind, after
 * super.bindModel has run, so each bound item ends up with the gradient button.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        copyButton.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override val layoutId: Int get() = R.layout.feed_coupon_substance_layout
}
