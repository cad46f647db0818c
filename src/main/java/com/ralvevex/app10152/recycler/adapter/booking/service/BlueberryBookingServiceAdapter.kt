/*
 * Builds the booking-service list with the Blueberry row layout. The base adapter handles data,
 * selection and the row-tap lambda. The rows here also receive callbacks for additional-service
 * clicks and a next button.
 */
package com.ralvevex.app10152.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter
/**
 * Only the row-tap lambda goes to the base class; the other two lambdas are handed to every view
 * holder created here.
 */
constructor(private val menuController: MenuController,
            onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
            private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
            private val onBookingServiceNextButtonClickListener: () -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    // Each row gets the same menu controller and callbacks; row data and selection come later from
    // the base class's bind.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(root, menuController,
                onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }
}
