/*
 * Shows the booking services passed to setData, one row per service, in a fixed violet layout.
 * Each holder receives the MenuController for its own binding. The adapter only keeps the list and
 * hands the service at each position to its holder.
 */
package com.ralvevex.app10152.recycler.adapter.booking.confirmdiscount

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices: MutableList<BookingService> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) =
        holder.bind(bookingServices[position])

    override fun getItemCount(): Int = bookingServices.size

    /**
     * run makes the list the receiver, so clear and addAll act on the stored list, while
     * notifyDataSetChanged still resolves to the adapter and redraws every row.
     */
    fun setData(bookingServices: List<BookingService>) = this.bookingServices.run {
        clear()
        addAll(bookingServices)
        notifyDataSetChanged()
    }
}
