/*
 * A placeholder variant that styles its start button from a single color. setColor(Int) gives the
 * button a filled rounded background and tints the icon. When a gradient is passed, only the
 * progress bar changes.
 */
package com.ralvevex.app10152.view.chatplaceholder

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun setButtonColor(color: Int) {
        button.background = resources.filledRoundedButtonBg(color)

        // Tints the drawable currently set on the icon, so the inflated layout has to supply one
        // before this runs.
        icon.drawable.colorizeDrawable(color)
    }

    override fun setButtonColor(gradient: BrandGradient) {
        // do nothing
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.layout_blueberry_chat_placeholder
}
