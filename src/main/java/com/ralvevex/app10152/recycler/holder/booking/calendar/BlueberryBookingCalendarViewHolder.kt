/*
 * Binds one calendar cell: the selection marker shows only when the day is selected, and the whole
 * cell is painted red when the day is not free and transparent otherwise.
 */
package com.ralvevex.app10152.recycler.holder.booking.calendar

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {

    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)
        root.run {
            // Both branches set a colour, so a recycled holder that last showed a busy day does
            // not keep its red background.
            if (calendarItem.isFree) {
                setBackgroundColor(Color.TRANSPARENT)
            } else {
                setBackgroundColor(ContextCompat.getColor(context, R.color.blueberry_red))
            }
        }
    }
}
