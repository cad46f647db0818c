/*
 * Shows a product feed item with the violet layout and placeholder image. It gives the buy button
 * a background built from the brand gradient.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : BaseFeedProductView(context, attributeSet, defStyle) {

    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun initBuyButton(buyButton: TextView) {
        // Only the background of the given button is replaced here, using that button's resources.
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    override val layoutId: Int
        get() = R.layout.feed_product_violet_layout
}
