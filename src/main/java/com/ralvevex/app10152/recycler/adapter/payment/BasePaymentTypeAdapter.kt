/*
 * Shared base for payment-type pickers. It holds the PaymentProvider rows and one selected
 * position, and leaves holder creation to subclasses. A tap and selectFirstItem both go through
 * onItemClicked, which redraws the old and new rows via selectItem and then reports the chosen
 * provider's type value to the listener.
 */
package com.ralvevex.app10152.recycler.adapter.payment

import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.shop.purchase.PaymentProvider
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
        protected val menuController: MenuController,
        protected val onPaymentTypeClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    companion object {
        /**
         * The selection starts at row 0, so the first row binds as selected before any click.
         */
        private const val NO_SELECTED_POSITION = 0
    }

    private val loginTypes = mutableListOf<PaymentProvider>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    override fun getItemCount() = loginTypes.size

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    /**
     * The selection is updated before the listener runs. The listener receives type.value(), not
     * the row index.
     */
    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    // Redraws both the newly selected and the previously selected item
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
