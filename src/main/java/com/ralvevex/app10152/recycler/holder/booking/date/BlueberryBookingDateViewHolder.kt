/*
 * Date row that shows the weekday and the day-of-month number. Instead of a marker, it is tinted
 * by position and selection, with the brand color read from the shared MenuController.
 */
package com.ralvevex.app10152.recycler.holder.booking.date

import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View, private val menuController: MenuController)
    : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()
        // The first item and the selected item are shown in the brand color
        if (adapterPosition == 0 || isSelected) {
            colorifyViews(menuController.brandColor)
        } else {
            // An explicit fallback color is needed because holders are recycled and would
            // otherwise keep an earlier brand tint.
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    /**
     * Both text views always get the same color, so the row reads as one block.
     */
    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
