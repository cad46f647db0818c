/*
 * Plugs the violet layout into the shared selectable base adapter. After the base binding, it
 * hides the divider before the first row and the divider after the last row, so dividers appear
 * only between rows.
 */
package com.ralvevex.app10152.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.time.BaseSelectableBookingTimeViewHolder
import com.ralvevex.app10152.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSelectableBookingTimeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
        return VioletBookingTimeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseSelectableBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // as? gives null for any other holder class, and such a holder keeps only the base
        // binding.
        val castedHolder = holder as? VioletBookingTimeViewHolder
        castedHolder?.let {
            // With 3 items, row 0 hides its first divider, row 2 hides its second, and row 1 shows
            // both. With a single item, both dividers are hidden.
            it.firstDivider.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            it.secondDivider.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
