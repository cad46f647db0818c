/*
 * Substance variant of the shopping dialog: it supplies its own layout and hands button styling to
 * the host's main template.
 */
package com.ralvevex.app10152.fragment.shop.shoppingdialog

import com.ralvevex.app10152.R

import kotlin.jvm.JvmStatic

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SubstanceShoppingDialogFragment()
    }

    override val layoutId = R.layout.content_substance_shopping_dialog_fragment

    override fun initButton() {
        // The continue button gets the regular template style and the go-to-cart button gets the
        // stroke style.
        menuController.mainTemplate.initButton(continueShoppingBtn, menuController)
        menuController.mainTemplate.initStrokeButton(goToCartBtn, menuController)
    }
}
