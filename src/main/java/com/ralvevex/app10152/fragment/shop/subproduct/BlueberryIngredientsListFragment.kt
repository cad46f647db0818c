/*
 * Gives the ingredients list a styled variant: its own layout and cart menu, a toolbar that shows
 * the title, and a status bar view. After the base view setup it styles the toolbar and status bar
 * and tints the add-to-cart button with the brand colour.
 */
package com.ralvevex.app10152.fragment.shop.subproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view
import com.google.android.gms.R

import kotlin.jvm.JvmStatic

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        val TAG = BlueberryIngredientsListFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance(product: ProductModel) = BlueberryIngredientsListFragment().apply {
            arguments = getArgumentsBundle(product)
        }
    }

    private val statusBar by view<View>(com.ralvevex.app10152.R.id.status_bar_view)
    /**
     * This id resolves through the imported com.google.android.gms.R, while the other resources
     * use the app's own R.
     */
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override val layoutId: Int
        get() = com.ralvevex.app10152.R.layout.fragment_ingredients_list_fragment_blueberry

    override val menuLayoutId: Int
        get() = com.ralvevex.app10152.R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base runs first, so the inherited button and menuController are ready when styling.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartButton)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
