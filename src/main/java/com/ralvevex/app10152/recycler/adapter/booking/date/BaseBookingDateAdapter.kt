/*
 * Holds a list of dates for a date strip and tracks one selected position. Subclasses supply the
 * row layout and any click handling. Binding passes each date, and whether it is the selected one,
 * to the holder.
 */
package com.ralvevex.app10152.recycler.adapter.booking.date

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }

    /**
     * Starts at 0, so the first date shows as selected before any call to selectItem. setDates and
     * addDates leave it unchanged.
     */
    private var lastSelectedPosition: Int = FIRST_SELECTED_POSITION
    protected val dates = mutableListOf<LocalDateTime>()

    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount() = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Compares year and day of year, ignoring the time of day. Returns the
     * first match, or -1 if none.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (i in 0 until dates.size) {
            if (dates[i].year == date.year && dates[i].dayOfYear == date.dayOfYear) {
                return i
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int) = dates[position]

    /**
     * The notifications only schedule rebinds, so storing the new position after them still takes
     * effect. Example: selecting 3 while 0 is selected redraws both rows, and only 3 is
     * highlighted.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
