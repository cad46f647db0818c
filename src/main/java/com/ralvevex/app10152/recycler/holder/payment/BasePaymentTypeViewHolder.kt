/*
 * Base holder for one payment option button. bind writes the provider's name, then calls exactly
 * one of selectItem or unSelectItem. Each theme subclass implements both to style the selected and
 * unselected states.
 */
package com.ralvevex.app10152.recycler.holder.payment

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    /**
     * Overrides must call super so that the label and the selection styling are still applied.
     */
    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()
    abstract fun unSelectItem()
}
