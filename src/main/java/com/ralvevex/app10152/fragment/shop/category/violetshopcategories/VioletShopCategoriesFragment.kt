/*
 * Shows shop categories with a violet-styled toolbar and a status bar view. onViewCreated passes
 * both views to menuController's initEssentialStyleToolbarAndStatusBar. onResume writes
 * toolbarTitle() into the toolbar on each resume. newInstance stores the optional parent category
 * through getArgumentsBundle.
 */
package com.ralvevex.app10152.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        
        val menuController = menuController
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        // The status bar is a plain View in this layout, so the generic findViewById needs no
        // cast.
        val statusBar = view.findViewById<View>(R.id.statusBar)
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, statusBar)
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        
        val toolbar = view!!.findViewById(R.id.toolbar) as Toolbar
        // Set on every resume, which restores the title if anything changed it while the fragment
        // was paused.
        toolbar.title = toolbarTitle()
    }

    override val layoutId: Int
        get() = R.layout.fragment_shop_categories_violet
    
    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart
    
    companion object {
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): VioletShopCategoriesFragment {
            val fragment = VioletShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }
}
