/*
 * Selectable time row that labels a calendar item with its first time in dot format and shows the
 * selection marker only when selected.
 */
package com.ralvevex.app10152.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.getDotTime
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class SubstanceBookingTimeViewHolder(root: View) : BaseSelectableBookingTimeViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry is read, so the item's times list must not be empty.
        timeView.text = baseCalendarItem.times[0].getDotTime()
        selectedView.setVisible(isSelected)
    }

}
