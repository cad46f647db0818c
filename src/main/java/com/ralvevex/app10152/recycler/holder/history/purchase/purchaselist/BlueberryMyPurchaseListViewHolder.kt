/*
 * Purchase-list row that gives each of the four statuses its own colour. After the base binding,
 * it shows the id and the total price inside localized string templates.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist

import android.annotation.SuppressLint
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * Colours are resolved from resources once, when the holder is built, so each bind only
     * returns stored ints.
     */
    @ColorInt private val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    @ColorInt private val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    @ColorInt private val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    @ColorInt private val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor(): Int {
        return statusNewColor
    }

    override fun getStatusInProgressColor(): Int {
        return statusInProgressColor
    }

    override fun getStatusDeliveredColor(): Int {
        return statusDeliveredColor
    }

    override fun getStatusReturnedColor(): Int {
        return statusReturnedColor
    }

    @SuppressLint("SetTextI18n")
    override fun bind(model: PurchaseModel) {
        super.bind(model)

        // The id is converted to a string and passed as the template's argument.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        // The price is first formatted with its currency and then placed into the total-price
        // template.
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, formatPrice(model.currency, model.price))
    }
}
