/*
 * Extends the purchase-info product holder with a second price line that appears, struck through,
 * only when the product's discounted price differs from its regular price.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.PurchaseAppProduct
import com.ralvevex.app10152.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View,
                                               menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    override fun initContent(model: PurchaseAppProduct) {
        // Runs the base binding first, as @CallSuper requires, so the image, title, price and
        // components are set before the discount line.
        super.initContent(model)
        with(productPriceWithDiscount) {
            // For example, price 10 with priceWithDiscount 8 shows the line, while equal values
            // hide it.
            if (model.price != model.priceWithDiscount) {
                setVisible(true)
                text = model.priceWithDiscount.toString()
                // Adds the strike-through to the existing flags rather than replacing them. It is
                // never removed, but that does not show because the view is hidden whenever the
                // prices match.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                setVisible(false)
            }
        }
    }

}
