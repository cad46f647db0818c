/*
 * Blueberry variant of the shopping dialog: it supplies its own layout and tints both buttons with
 * the host's brand color.
 */
package com.ralvevex.app10152.fragment.shop.shoppingdialog

import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.colorizeButtons

import kotlin.jvm.JvmStatic

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = BlueberryShoppingDialogFragment()
    }

    override val layoutId = R.layout.content_blueberry_shopping_dialog_fragment

    override fun initButton() {
        // Both buttons get the same color.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }
}
