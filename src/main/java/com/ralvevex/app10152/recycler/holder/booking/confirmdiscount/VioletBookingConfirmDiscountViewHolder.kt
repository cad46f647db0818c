/*
 * Shows one service's name and the amount saved in the menu's currency, computed as the old price
 * minus the current price.
 */
package com.ralvevex.app10152.recycler.holder.booking.confirmdiscount

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.settings.Currency
import com.ralvevex.app10152.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View,
                                             private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title
        val currency: Currency = menuController.currency
        // If oldPrices is null, the old price falls back to 0.0. If the list exists but has no
        // entry for the currency id, first throws.
        val sellPrice = bookingService.oldPrices?.first { it.currencyId == currency.id }?.value ?: 0.0
        // prices must contain an entry for the currency id, or first throws
        // NoSuchElementException.
        val discountPrice = bookingService.prices.first { it.currencyId == currency.id }.value
        // For example, an old price of 50.0 and a current price of 35.0 with symbol $ give "-
        // $15.0".
        discountView.text = "- ${currency.symbolNative}${(sellPrice - discountPrice)}"
    }
}
