/*
 * Fills a booking-service card whose single text line holds price and duration, and marks
 * selection by showing the card's stroke. bind first runs fillData, which lets the superclass fill
 * its own fields before setting the combined line, and then initCardView toggles the stroke for
 * the current selection state.
 */
package com.ralvevex.app10152.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View, menuController: MenuController) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        fillData(bookingService)
        initCardView(isSelected)
    }

    override fun fillData(bookingService: BookingService) {
        super.fillData(bookingService)
        // The price is shown only when its formatted text is non-empty. Otherwise the line falls
        // back to the duration alone, so no leading comma appears. For example, price text "A"
        // with duration text "B" gives "A, B", while an empty price gives just "B".
        timePriceView.text = if (getFormattedPrice(bookingService.prices).isNotEmpty())
            getPriceDurationString(bookingService.prices, bookingService.duration)
        else
            getFormattedDuration(bookingService.duration)
    }

    private fun getPriceDurationString(prices: List<Price>, duration: Int): String {
        val priceString = getFormattedPrice(prices)
        val durationString = getFormattedDuration(duration)

        return "$priceString, $durationString"
    }

    private fun initCardView(selected: Boolean) {
        stroke.setVisible(selected)
    }
}
