/*
 * Substance variant of the feed's unavailable-content view: it names its layout and styles the
 * login button that BaseFeedUnavailableView passes to initLoginButton.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_unavailable_substance_layout

    override fun initLoginButton(loginButton: TextView) {
        // Uses the same substanceButtonBg builder and brand gradient as the product card's buy
        // button, so both buttons share one look.
        loginButton.background = loginButton.resources.substanceButtonBg(menuController.getBrandGradient())
    }
}
