/*
 * Shows shop categories under a substance-styled toolbar. onCreate turns on the options menu. Once
 * the view exists, the title from toolbarTitle() is put into the SubstanceToolbarLayout, and both
 * toolbar views are handed to menuController's initSubstanceToolbar. newInstance builds the
 * fragment with an argument bundle from getArgumentsBundle.
 */
package com.ralvevex.app10152.fragment.shop.category

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes Android offer this fragment the options menu, so onCreateOptionsMenu is called for
        // it.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class has finished its own view setup first.
        setToolbarTitle(toolbarTitle())
        
        val menuController = menuController
        val substanceToolbar = view.findViewById(R.id.substanceToolbar) as SubstanceToolbarLayout
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        menuController.initSubstanceToolbar(substanceToolbar, toolbar)
    }
    
    /**
     * Uses view!!, so it throws if called before onCreateView or after onDestroyView; being
     * internal, other code in the module may retitle the toolbar while the view is live.
     */
    internal fun setToolbarTitle(title: String) {
        val substanceToolbar = view!!.findViewById(R.id.substanceToolbar) as SubstanceToolbarLayout
        substanceToolbar.setTitle(title)
    }
    
    override val layoutId: Int
        get() = R.layout.fragment_shop_categories_substance
    
    override val menuLayoutId: Int
        get() = R.menu.menu_substance_cart
    
    companion object {
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment {
            val fragment = SubstanceShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }
}
