/*
 * Substance-style profile tab that marks its state through the card's selected flag and the text
 * colors: selected gives dark text, default white. Its card background is a top-left to
 * bottom-right gradient built by substanceTabViewBg from a BrandGradient. The tab shows no icon,
 * so setIcon does nothing.
 */
package com.ralvevex.app10152.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.util.extension.android.setTextColorRes
import com.ralvevex.app10152.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseProfileTabView(context, attrs, defStyle) {

    override fun setSelected() {
        initViews(true, R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(isSelected: Boolean, textColorRes: Int) {
        // Only the selected flag is set and no color is set on the card, so any change in its look
        // comes from state-dependent drawables on it.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {}

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces the card background on each call, so a changed brand gradient requires calling
        // this again.
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    override fun getLayoutId(): Int {
        return R.layout.profile_tab_substance
    }
}
