/*
 * Builds the booking-service list with the Violet row layout. Data, selection and tap reporting
 * come from the base adapter; the menu controller goes to each row.
 */
package com.ralvevex.app10152.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter
constructor(private val menuController: MenuController,
            onBookingServiceItemClickListener: (BookingService, Int) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    // Creates an empty row; the service and its selected state are filled in later by the base
    // onBindViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(root, menuController)
    }
}
