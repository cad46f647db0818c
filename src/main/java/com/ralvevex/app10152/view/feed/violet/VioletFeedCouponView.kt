/*
 * Shows a coupon feed item in the violet layout and otherwise keeps the base coupon behaviour.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedCouponView

class VioletFeedCouponView : BaseFeedCouponView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        // This runs after super.bindModel, so the brand-gradient background is applied again on
        // every bind, after the base binding has finished.
        copyButton.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override val layoutId: Int
        get() = R.layout.feed_coupon_violet_layout
}
