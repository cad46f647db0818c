/*
 * Shows a list of calendar items, highlighting at most one selected row and passing taps on free
 * items to the listener given at construction. A tap does not change the highlight by itself. The
 * listener's owner calls selectItem or unSelectAll, which mark the old and new rows as changed so
 * RecyclerView rebinds them.
 */
package com.ralvevex.app10152.recycler.adapter.booking.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
        private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener
) : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {
        /**
         * Marks that nothing is selected; no row position equals it, so no row is drawn as
         * selected.
         */
        private val NO_SELECTED_POSITION = -1
    }

    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    private val items = mutableListOf<CalendarItem>()

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(v)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Taps on items that are not free are ignored, so the listener only ever receives free
            // items.
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
            }
        }
    }

    override fun getItemCount() = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Example: with row 2 selected, selectItem(5) marks rows 5 and 2 as changed and stores 5;
     * after the rebind only row 5 is highlighted.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
