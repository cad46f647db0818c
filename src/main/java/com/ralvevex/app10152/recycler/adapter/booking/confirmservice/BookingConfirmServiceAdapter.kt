/*
 * Shows the services of one calendar item, pairing each service with the time at the same index.
 * The row holder is built by the MenuController's booking template, so the row type depends on
 * that template.
 */
package com.ralvevex.app10152.recycler.adapter.booking.confirmservice

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

class BookingConfirmServiceAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    /**
     * setData must set this before the RecyclerView asks for the item count; reading a lateinit
     * property earlier throws.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate
                .getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        val item = calendarItem.services[position]
        // services and times are parallel lists. The count comes from services, so times needs at
        // least as many entries.
        holder.bind(item, calendarItem.times[position])
    }

    override fun getItemCount(): Int = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
