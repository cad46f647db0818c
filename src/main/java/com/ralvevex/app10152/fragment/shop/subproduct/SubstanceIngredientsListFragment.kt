/*
 * Builds the substance-style variant of the shared ingredients list screen. It supplies its own
 * layout and cart menu resources, sends title updates to the custom toolbar layout, and styles the
 * toolbar and add-to-cart button once the view exists. Callers create instances through
 * newInstance, which puts the product in the arguments bundle.
 */
package com.ralvevex.app10152.fragment.shop.subproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment: BaseIngredientsListFragment() {
    
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    
    companion object {
        
        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            val fragment = SubstanceIngredientsListFragment()
            // Storing the product in arguments rather than in a field lets it survive when the
            // framework recreates the fragment.
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }
    
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts in so the framework calls this fragment's options-menu callbacks.
        setHasOptionsMenu(true)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has set up the view, then fills the button background from the
        // brand gradient.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        addToCartButton.background = substanceButtonBg(resources, menuController.brandGradient)
    }
    
    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_substance
    
    override val menuLayoutId: Int
        get() = R.menu.menu_substance_cart
}
