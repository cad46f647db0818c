/*
 * Confirm-service row shared by the main styles. After the base sets the time range, it fills in
 * the name with the formatted duration, the date and the current price. It also shows a
 * struck-through old price, but only when old prices exist. Both prices are formatted for
 * menuController.currentCurrency().
 */
package com.ralvevex.app10152.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.util.getBookingComfirmServiceDate
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController) :
    BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // The strike-through flag is set once at construction because every later bind reuses this
        // same view.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val context = root.context
        val bookingServiceDuration = getBookingServiceDuration(context, service.duration)
        nameView.text = "${service.title}, $bookingServiceDuration"
        dateView.text = startDate.getBookingComfirmServiceDate()
        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
        // Visibility is recomputed on every bind, so a recycled row that showed an old price hides
        // it when the next service has none.
        oldPrice.setVisible(service.oldPrices.isEmptyOrNullCollection().not())
        if (oldPrice.isVisible) {
            // The line above shows the view only when oldPrices is neither null nor empty, and
            // only then does this branch read it with !!.
            oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.oldPrices!!)
        }
    }
}
