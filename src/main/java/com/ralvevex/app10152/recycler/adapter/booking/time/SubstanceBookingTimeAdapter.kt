/*
 * Plugs the substance layout and holder into the shared selectable base adapter. Binding,
 * selection highlighting and click forwarding all come unchanged from the base class.
 */
package com.ralvevex.app10152.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.time.BaseSelectableBookingTimeViewHolder
import com.ralvevex.app10152.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    /**
     * The base adapter has a single view type, so every row gets this layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSelectableBookingTimeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
        return SubstanceBookingTimeViewHolder(itemView)
    }
}
