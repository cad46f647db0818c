/*
 * Holds the shared list, selection and click logic for the booking-service lists. Each subclass
 * only chooses the row layout and view holder. Taps go to the constructor lambda; the highlight
 * changes only through selectItem or unSelectAll.
 */
package com.ralvevex.app10152.recycler.adapter.booking.service

import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter constructor(private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices = ArrayList<BookingService>()
    /**
     * -1 means nothing is highlighted; unSelectAll sets it back to this value.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        // Passes the service and its bound position, which the caller can hand to selectItem.
        holder.itemView.setOnClickListener { onBookingServiceItemClickListener(bookingServices[position], position) }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices += bookingServices
        notifyDataSetChanged()
    }

    /**
     * Redraws the new and previous rows; they rebind after the field update, so only the new one
     * shows as selected.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Redraws the highlighted row so it binds as unselected, and clears the selection.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
