/*
 * Supplies the substance-styled feed product card with what BaseFeedProductView asks of a
 * subclass: a layout, a placeholder drawable and the buy button's background.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId = R.drawable.ic_substance_placeholder

    override val layoutId: Int get() = R.layout.feed_product_substance_layout

    override fun initBuyButton(buyButton: TextView) {
        // The background is built from menuController's brand gradient at each call, so a later
        // gradient change only appears on the next call.
        buyButton.background = buyButton.resources.substanceButtonBg(menuController.getBrandGradient())
    }
}
