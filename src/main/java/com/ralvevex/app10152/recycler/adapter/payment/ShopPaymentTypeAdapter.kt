/*
 * Payment-type list for the shop, with selection and binding inherited from
 * BasePaymentTypeAdapter. Only holder creation differs: the shop template builds it using a
 * LayoutInflater from the parent's context.
 */
package com.ralvevex.app10152.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
        menuController: MenuController,
        onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The int argument is not used, so every row gets the same kind of holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.shopTemplate
                .getPaymentTypeViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, menuController)
    }
}
