/*
 * Purchase-list row that colours every status alike and writes the id and the formatted total
 * price as bare text, with no surrounding template.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist

import android.annotation.SuppressLint
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    @ColorInt private val statusNewColor = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    /**
     * All four statuses reuse one colour, so in this variant rows differ by label text only.
     */
    @ColorInt private val statusInProgressColor = statusNewColor
    @ColorInt private val statusDeliveredColor = statusNewColor
    @ColorInt private val statusReturnedColor = statusNewColor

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

        // The id appears alone, so 42 becomes "42", with no label from resources.
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
