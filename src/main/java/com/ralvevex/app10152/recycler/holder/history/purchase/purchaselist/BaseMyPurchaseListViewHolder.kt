/*
 * Binds the fields every purchase-list row shares: the ordered date, turned into dotted form by
 * getDotDate, and a status label. The label's text is chosen here, and its colour comes from four
 * abstract getters that each subclass supplies. The id and total-price views stay protected so
 * subclasses can fill them after calling super.bind.
 */
package com.ralvevex.app10152.recycler.holder.history.purchase.purchaselist

import android.support.annotation.CallSuper
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app10152.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private var purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private var statusView: TextView = root.findViewById(R.id.purchase_status)

    @CallSuper
    open fun bind(model: PurchaseModel) {

        purchaseDateView.text = getDotDate(model.orderedDate)

        // Status codes: 0 new, 1 in progress, 2 delivered, 3 returned
        when (model.status) {
            // A status outside 0..3 matches no branch and leaves the label as it was, so a
            // recycled row keeps the previous purchase's status text and colour.
            0 -> statusView.apply {
                setTextColor(getStatusNewColor())
                setText(R.string.NEW)
            }
            1 -> statusView.apply {
                setTextColor(getStatusInProgressColor())
                setText(R.string.IN_PROGRESS)
            }
            2 -> statusView.apply {
                setTextColor(getStatusDeliveredColor())
                setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.apply {
                    setTextColor(getStatusReturnedColor())
                    setText(R.string.RETURNED)
                }
            }
        }
    }

    /**
     * Each getter must return a resolved colour value, not a resource id, because the result goes
     * straight into setTextColor.
     */
    @ColorInt
    protected abstract fun getStatusNewColor(): Int

    @ColorInt
    protected abstract fun getStatusInProgressColor(): Int

    @ColorInt
    protected abstract fun getStatusDeliveredColor(): Int

    @ColorInt
    protected abstract fun getStatusReturnedColor(): Int
}
