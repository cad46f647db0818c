/*
 * Fills a booking service into a layout with separate duration and price text views. bind only
 * delegates to fillData, and the superclass fills its own fields before this class writes the
 * formatted duration and price.
 */
package com.ralvevex.app10152.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService

class VioletBookingServiceViewHolder(root: View, menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)
    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        fillData(bookingService)
    }

    override fun fillData(bookingService: BookingService) {
        super.fillData(bookingService)
        durationView.text = getFormattedDuration(bookingService.duration)
        priceView.text = getFormattedPrice(bookingService.prices)
    }
}
