/*
 * Blueberry-themed product card that supplies its own layout and placeholder drawable and styles
 * the buy button the base class passes in.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app10152.view.feed.BaseFeedProductView
import kotlin.jvm.JvmOverloads

class BlueberryFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_product_blueberry_layout

    @get:DrawableRes override val placeholderId: Int
        get() = R.drawable.ic_blueberry_placeholder

    /**
     * Styles the button passed in rather than a field, giving it a bordered background and a
     * matching text color built from the current brand color.
     */
    override fun initBuyButton(buyButton: TextView) {
        val brandColor = menuController.brandColor
        buyButton.apply {
            background = borderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

}
