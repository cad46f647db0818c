/*
 * Shows one discounted product as a name, a new price and a struck-through old price. Both prices
 * are formatted with the currency passed to bind.
 */
package com.ralvevex.app10152.recycler.holder.shop.productpropose

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.formatPrice

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedProductNewPriceTv: TextView by view(R.id.discounted_product_price_tv)
    private val discountedProductOldPriceTv: TextView by view(R.id.discounted_product_old_price_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        with(productModel) {
            discountedProductNameTv.text = name
            // The strike-through flag is OR-ed into the existing paint flags, so other flags stay
            // set, and binding a recycled row again leaves the flag unchanged.
            discountedProductOldPriceTv.paintFlags = discountedProductOldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            discountedProductOldPriceTv.text = formatPrice(currency, oldPrice)
            discountedProductNewPriceTv.text = formatPrice(currency, newPrice)
        }
    }
}
