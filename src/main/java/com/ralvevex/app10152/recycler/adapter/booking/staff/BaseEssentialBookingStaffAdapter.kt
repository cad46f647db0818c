/*
 * Puts an extra "any staff" row at position 0 above the staff list, so staff row p reads
 * bookingStaffs[p - 1]. The view type is a layout id that onCreateViewHolder inflates and maps to
 * the any or default holder, and subclasses only swap the layout pair. Row 0 starts selected.
 */
package com.ralvevex.app10152.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app10152.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app10152.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        // The view type is itself the layout resource id to inflate.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry, R.layout.item_booking_staff_any_violet -> BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry, R.layout.item_booking_staff_violet -> BookingStaffDefaultViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // Position 0 is the "any staff" item, so staff entries are shifted by one
        if (position > FIRST_SELECTED_POSITION) {
            (holder as BookingStaffDefaultViewHolder)
                    .bind(bookingStaffs[position - 1], lastSelectedPosition == position)
            staffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(lastSelectedPosition == position)
            // -1 marks the any-staff row for the click listener, which also receives the row
            // position.
            staffId = -1
        }
        holder.itemView.setOnClickListener({ onBookingStaffItemClickListener.invoke(staffId, position) })
    }

    /**
     * Three staff give four rows: row 0 is "any", and rows 1 to 3 show staff 0 to 2.
     */
    override fun getItemCount(): Int = bookingStaffs.size + 1

    /**
     * Returns the violet layouts unless a subclass overrides this to pick another pair.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_SELECTED_POSITION) {
            R.layout.item_booking_staff_any_violet
        } else {
            R.layout.item_booking_staff_violet
        }
    }

}
