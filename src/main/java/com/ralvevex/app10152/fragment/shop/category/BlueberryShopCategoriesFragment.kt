/*
 * A concrete shop-categories screen supplies its own layout and cart menu, then styles the toolbar
 * and status bar once the base setup is done. It sets the toolbar title again on each resume,
 * because the title depends on the parent category and the server navigation config. newInstance
 * is the way to build it with the parent in its arguments.
 */
package com.ralvevex.app10152.fragment.shop.category

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.ShopCategoryModel
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {
    override val layoutId: Int = R.layout.fragment_shop_categories_blueberry

    override val menuLayoutId: Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup must run first, since menuController and the view are ready only after
        // it.
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController,
                getView()!!.findViewById<Toolbar>(R.id.toolbar),
                getView()!!.findViewById<View>(R.id.statusBar))
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Setting this on every resume lets a title change in the server config show when the user
        // returns to the screen.
        view!!.findViewById<Toolbar>(R.id.toolbar).title = toolbarTitle()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            val fragment = BlueberryShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)

            return fragment
        }
    }
}
