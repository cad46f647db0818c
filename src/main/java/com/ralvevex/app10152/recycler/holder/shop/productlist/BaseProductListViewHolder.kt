/*
 * Base for product list rows that owns the discount badge. Subclasses fill their own views in bind
 * and must call super.bind, as @CallSuper requires, so that the badge is shown or hidden. The
 * badge uses the first dimension's discount when the product reports dimensions, and the product's
 * own discount otherwise.
 */
package com.ralvevex.app10152.recycler.holder.shop.productlist

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once per holder, so every subclass layout must contain discountBadgeView.
     */
    private val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    /**
     * If hasAnyDimension is true but dimensions is null or empty, the badge is hidden, not taken
     * from the product. Only the first dimension decides; later discounted dimensions are ignored.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        val hasAnyDimension = model.hasAnyDimension
        if (hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            // Reached only when the product has no dimensions, so the product-level flag applies.
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    /**
     * The discount is already an Int when it fills the placeholder string.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
