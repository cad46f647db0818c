/*
 * Violet-style confirm-service row. After the base sets the time range, it shows the bare title
 * and a dot-formatted date. The price view shows the duration, followed by the price when one can
 * be formatted.
 */
package com.ralvevex.app10152.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.util.getDotDate

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View,
                                            menuController: MenuController) : BaseBookingConfirmServiceViewHolder(root, menuController) {
    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = startDate.getDotDate()
        val bookingServiceDuration = getBookingServiceDuration(root.context, service.duration)
        val bookingServiceFormattedPrice = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
        // An empty formatted price leaves only the duration, so no dangling slash is shown.
        // Otherwise the two are joined by "/".
        priceView.text = if (bookingServiceFormattedPrice.isNotEmpty()) {
            "$bookingServiceDuration/$bookingServiceFormattedPrice"
        } else {
            bookingServiceDuration
        }
    }
}
