/*
 * Blueberry-styled version of the product details screen. newInstance puts the Description list
 * into the arguments. The base onViewCreated then sets the title and fills the recycler, and this
 * class styles the toolbar and status bar afterward. The layout and cart menu resources are
 * supplied here.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.Description
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

class BlueberryAboutProductFragment: BaseAboutProductFragment() {
    
    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: ArrayList<Description>): BlueberryAboutProductFragment {
            val fragment = BlueberryAboutProductFragment()
            fragment.arguments = fragment.getArgumentsBundle(aboutProductModels)
            
            return fragment
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called first, so the title and recycler are set before the toolbar and status bar are
        // styled.
        super.onViewCreated(view, savedInstanceState)

        // Both views must exist in fragment_blueberry_about_product, or the styling call receives
        // null.
        val toolbar = getView()!!.findViewById<Toolbar>(R.id.toolbar)
        val statusBar = getView()!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
    
    /**
     * Called from the base onViewCreated, when view is already non-null.
     */
    override fun setTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    override fun getMenuId() = R.menu.menu_blueberry_cart
}
