/*
 * Selectable date row whose date text comes from getMonthDay, written after super.bind has set the
 * weekday and the selection marker.
 */
package com.ralvevex.app10152.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app10152.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}
