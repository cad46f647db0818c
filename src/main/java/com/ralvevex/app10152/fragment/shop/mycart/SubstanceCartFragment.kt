/*
 * Cart screen variant that uses a SubstanceToolbarLayout as its title bar and a ViewFlipper to
 * switch to an empty-cart state. Layout, cart arguments and the checkout view come from
 * BaseCartFragment. This class only sets up the toolbar after the base view setup and supplies the
 * title and empty-view behaviour.
 */
package com.ralvevex.app10152.fragment.shop.mycart

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.extension.android.requireView
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

import java.util.ArrayList

import kotlin.jvm.JvmStatic

class SubstanceCartFragment : BaseCartFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_cart_substance

    companion object {
        @JvmStatic
        fun newInstance(cartList: ArrayList<ProductModel>): SubstanceCartFragment = SubstanceCartFragment().apply {
            arguments = getArgumentsBundle(cartList)
        }
    }

    override fun onViewCreated(root: View, savedState: Bundle?) {
        super.onViewCreated(root, savedState)
        val controller = menuController
        val toolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbarCompat = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(controller, toolbar, toolbarCompat)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        val flipper = requireView().findViewById<ViewFlipper>(R.id.cartViewFlipper)
        // The flipper moves to the next child, and ViewFlipper wraps to the first child after the
        // last, so a second call would switch back rather than stay on the empty state.
        flipper.showNext()
    }
}
