/*
 * Blueberry-themed variant of the unavailable feed card: it supplies its own layout and gives the
 * login button the base class passes in a bordered, brand-colored look.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app10152.view.feed.BaseFeedUnavailableView
import kotlin.jvm.JvmOverloads

class BlueberryFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_unavailable_blueberry_layout

    override fun initLoginButton(loginButton: TextView) {
        // The brand color is read once, so the background and the text color are built from the
        // same value.
        val accentColor = menuController.brandColor
        loginButton.apply {
            background = borderedButtonBg(resources, accentColor)
            setTextColor(borderedButtonTextColor(accentColor))
        }
    }

}
