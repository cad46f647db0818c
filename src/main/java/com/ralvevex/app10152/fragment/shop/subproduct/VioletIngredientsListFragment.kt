/*
 * Builds the violet-style variant of the shared ingredients list screen. It swaps in its own
 * layout and cart menu, sets titles directly on the standard toolbar, and colors the toolbar,
 * status bar and add-to-cart button from the brand color. It also renders the free-item counter as
 * HTML and supplies no list item decoration.
 */
package com.ralvevex.app10152.fragment.shop.subproduct

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view

class VioletIngredientsListFragment: BaseIngredientsListFragment() {
    
    private val statusBar: View by view(R.id.statusbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    
    companion object {
        
        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            val fragment = VioletIngredientsListFragment()
            // The product goes into the arguments bundle, as in the other style, so it is kept
            // when the fragment is recreated.
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }
    
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartButton)
    }
    
    /**
     * The count is formatted into the violet string and then parsed as HTML so that markup in the
     * resource is rendered. The single-argument fromHtml is deprecated on newer APIs, which is why
     * the warning is suppressed.
     */
    override fun getFreeCounterText(count: Int): CharSequence {
        @Suppress("DEPRECATION")
        return Html.fromHtml(getString(R.string.SUB_PRODUCT_FREE_COUNTER_VIOLET, count))
    }
    
    /**
     * This style supplies no decoration for the ingredient list.
     */
    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }
    
    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_violet
    
    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart
}
