/*
 * Lists staff with no "any" row, so rows map one to one onto bookingStaffs. Every row uses one
 * layout. No row starts highlighted because the selection starts at -1. A click hands the staff id
 * and row position to the listener.
 */
package com.ralvevex.app10152.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app10152.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) :
        BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = ANY_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        // viewType is ignored because every row uses the same layout and holder.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_staff_substance, parent, false)
        return BookingStaffDefaultViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder)
                .bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener({
            onBookingStaffItemClickListener.invoke(bookingStaffs[position].id, position)
        })
    }

    override fun getItemCount(): Int = bookingStaffs.size

}
