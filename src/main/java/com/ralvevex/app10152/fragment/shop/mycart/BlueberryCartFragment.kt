/*
 * Blueberry-style cart screen built on BaseCartFragment with its own layout. After the base view
 * setup it styles the toolbar and status bar, sets titles on that toolbar, and for an empty cart
 * hides checkout and the total price while showing the empty container.
 */
package com.ralvevex.app10152.fragment.shop.mycart

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.extension.android.requireView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

import java.util.ArrayList

/**
 * Cart screen for the Blueberry style: an essential toolbar and an empty container shown in place
 * of the list.
 */
class BlueberryCartFragment : BaseCartFragment() {

    override val layoutId: Int = R.layout.fragment_cart_blueberry

    companion object {
        @JvmStatic
        fun newInstance(cartList: ArrayList<ProductModel>): BlueberryCartFragment = BlueberryCartFragment().apply {
            // The cart list travels in the fragment arguments, built by the base class's
            // getArgumentsBundle.
            arguments = getArgumentsBundle(cartList)
        }
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        // Base setup runs first, so the toolbar styling applies to a view already set up.
        super.onViewCreated(root, savedState)
        initEssentialStyleToolbarAndStatusBar(menuController, root.findViewById<Toolbar>(R.id.toolbar),
                root.findViewById<View>(R.id.statusBar))
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().findViewById<TextView>(R.id.total_price).setVisible(false)
        requireView().findViewById<LinearLayout>(R.id.emptyContainer).setVisible(true)
    }
}
