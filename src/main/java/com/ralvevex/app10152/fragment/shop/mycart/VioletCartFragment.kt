/*
 * Cart screen variant with a plain Toolbar and a status bar styled by
 * initEssentialStyleToolbarAndStatusBar, plus its own bottom spacing for cart list items. Cart
 * arguments and the checkout view come from BaseCartFragment. This class fills in the layout,
 * toolbar setup, title and how the empty cart is shown.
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

import kotlin.jvm.JvmStatic

class VioletCartFragment : BaseCartFragment() {

    /**
     * Dimension resource for the space below cart items in this layout.
     */
    override val bottomPaddingRes: Int = R.dimen.cart_recycler_item_bottom_space_violet
    override val layoutId: Int = R.layout.fragment_cart_violet

    companion object {
        @JvmStatic
        fun newInstance(cartList: ArrayList<ProductModel>): VioletCartFragment = VioletCartFragment().apply {
            arguments = getArgumentsBundle(cartList)
        }
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        val controller = menuController
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(controller, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
    }

    /**
     * The empty state is made by visibility alone, with checkout and total price hidden and the
     * empty container shown, so calling it twice leaves the same result.
     */
    override fun showEmptyView() {
        checkout.setVisible(false)
        val emptyContainer = requireView().findViewById<LinearLayout>(R.id.emptyContainer)
        emptyContainer.setVisible(true)
        val totalPrice = requireView().findViewById<TextView>(R.id.total_price)
        totalPrice.setVisible(false)
    }

}
