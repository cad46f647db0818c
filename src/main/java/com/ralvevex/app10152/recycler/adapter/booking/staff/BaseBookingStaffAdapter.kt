/*
 * Holds the staff list and the selected row position shared by the staff adapters. Subclasses
 * choose the starting selection and how row positions map onto staff entries.
 */
package com.ralvevex.app10152.recycler.adapter.booking.staff

import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.Staff
import com.ralvevex.app10152.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        protected val onBookingStaffItemClickListener: (Int, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {
        /**
         * Starting value for no highlighted row, since no row has position -1.
         */
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

    protected abstract var lastSelectedPosition: Int
    protected val bookingStaffs = mutableListOf<Staff>()

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    /**
     * Redraws both the new and the previous row before storing the new position, so the old row is
     * rebound without its highlight.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}
