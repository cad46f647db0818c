/*
 * Adds a discount badge to the shared proposed-product binding. After the base bind has filled in
 * the image, name and prices, the badge is either filled with a discount figure or hidden.
 */
package com.ralvevex.app10152.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app10152.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app10152.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {
    override fun bind(model: AdditionalProduct) {
        with(itemView) {
            // super.bind runs first so the shared views are filled before the badge logic.
            // with(itemView) only supplies the receiver for findViewById.
            super.bind(model)
            // Products with dimensions take their discount from the cheapest dimension in the
            // current currency; other products use their own discount. Every branch sets the
            // badge's visibility, so a recycled row never keeps a badge from an earlier product.
            if (model.hasAnyDimension) {
                var currencyId = menuController.getCurrency().id
                val dimension = (model as BaseProductModel).lowestPriceDimension(currencyId)
                if (dimension != null) {
                    if (dimension.isDiscounted) {
                        val discount = dimension.discount.toInt()
                        val discountBadgeView = findViewById<TextView>(R.id.discountBadgeView)
                        showDiscountView(discount, discountBadgeView)
                    } else {
                        findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                    }
                } else {
                    findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            } else {
                if (model.isDiscounted) {
                    val discount = model.discount.toInt()
                    val discountBadgeView = findViewById<TextView>(R.id.discountBadgeView)
                    showDiscountView(discount, discountBadgeView)
                } else {
                    findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            }
        }
    }

    /**
     * The badge is made visible before it is filled, since an earlier bind may have hidden it. The
     * discount fills the string's placeholder.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
