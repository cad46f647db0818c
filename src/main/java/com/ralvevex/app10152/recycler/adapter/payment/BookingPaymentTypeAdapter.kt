/*
 * Payment-type list for bookings. All selection and binding come from BasePaymentTypeAdapter, and
 * the booking template builds each holder from the MenuController.
 */
package com.ralvevex.app10152.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
        menuController: MenuController,
        onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The int argument is not used, so every row gets the same kind of holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
