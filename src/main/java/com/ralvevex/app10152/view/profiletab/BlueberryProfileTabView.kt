/*
 * Blueberry-style profile tab that also holds an icon and a divider and recolors the whole card
 * between selected and default states. Both states go through initViews, which takes the card
 * background as a resolved color but the icon, divider and text colors as resource ids. Selected
 * uses brandColor when it is non-zero, else a built-in blue, with white foreground; default uses a
 * white card with grey and blue text. The gradient background hook has no effect here.
 */
package com.ralvevex.app10152.view.profiletab

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setBackgroundColorRes
import com.ralvevex.app10152.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseProfileTabView(context, attrs, defStyle) {

    private var iconView: ImageView
    private var dividerView: View

    /**
     * Runs after the base init, so the layout is already inflated; profile_tab_blueberry must
     * contain ids icon and divider.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // Zero counts as no brand color, so a fully transparent color (0) can never be chosen and
        // falls back to the blue.
        initViews(if (0 != brandColor) brandColor
                    else ContextCompat.getColor(context, R.color.blueberry_blue_color),
                android.R.color.white,
                android.R.color.white,
                android.R.color.white)
    }

    override fun setDefault() {
        initViews(ContextCompat.getColor(context, android.R.color.white),
                R.color.text_blue_grey_2,
                R.color.background_light_gray,
                R.color.text_dark_blue_grey)
    }

    /**
     * The first argument must be a color value, the other three resource ids; swapping them passes
     * a color where a resource id is expected.
     */
    private fun initViews(cardBackgroundColor: Int, iconColorRes: Int, dividerColorRes: Int, textColorRes: Int) {
        root.setCardBackgroundColor(cardBackgroundColor)
        // The icon color resource is resolved here and applied to whatever drawable the icon holds
        // at this moment.
        colorizeDrawable(iconView.drawable, ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {

    }

    override fun getLayoutId(): Int {
        return R.layout.profile_tab_blueberry
    }
}
