/*
 * A placeholder variant whose start button is styled only from a BrandGradient. A single color
 * passed to setColor reaches the progress bar but leaves the button unchanged.
 */
package com.ralvevex.app10152.view.chatplaceholder

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun setButtonColor(color: Int) {
        // do nothing
    }

    override fun setButtonColor(gradient: BrandGradient) {
        // Replaces the whole button background with a drawable built from the gradient, discarding
        // whatever the layout had set.
        button.background = resources.substanceButtonBg(gradient)
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.layout_substance_chat_placeholder
}
