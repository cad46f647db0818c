/*
 * Shows one shop category full screen, with its name and image in a header. onCreate takes
 * menuController from the host activity. onViewCreated then uses it to set up the action bar and
 * fill the header from parentCategory. onResume blanks the toolbar title again each time the
 * fragment comes back, so the name appears only in the header.
 */
package com.ralvevex.app10152.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.initActionBar

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast throws ClassCastException unless the host is a MenuActivity; it must
        // run here, before onViewCreated reads menuController.
        menuController = activity as MenuActivity
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        
        val menuController = menuController
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        initActionBar(menuController, toolbar)
        
        initCategories()
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        
        val toolbar = view!!.findViewById(R.id.toolbar) as Toolbar
        // Cleared on every resume rather than once, so any title set while the fragment was paused
        // is removed.
        toolbar.title = ""
    }
    
    /**
     * Relies on view!!, so it must only run once the view exists, as it does when called from
     * onViewCreated.
     */
    private fun initCategories() {
        val parentCategory = parentCategory
        // With no parent category, the title and image views keep whatever the layout gives them.
        if (parentCategory != null) {
            (view!!.findViewById(R.id.categoryTitle) as TextView).text = parentCategory.name
            val menuController = menuController
            val downloader = menuController.imageDownloader
            // Loads the category's imageName into categoryImage, showing the violet placeholder
            // until the image arrives.
            downloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(parentCategory.imageName,
                R.drawable.ic_violet_big_placeholder, view!!.findViewById(R.id.categoryImage) as ImageView)
        }
    }
    
    override val layoutId: Int
        get() = R.layout.fragment_violet_full_screen_shop_category
    
    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart
    
    companion object {
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null): VioletFullScreenShopCategoryFragment {
            val fragment = VioletFullScreenShopCategoryFragment()
            fragment.arguments = fragment.getArgumentsBundle(shopCategoryModel)
            return fragment
        }
    }
}
