/*
 * Base for selectable time-slot rows: it exposes the root view and the shared time label to
 * subclasses, which each decide how a calendar item and its selection are drawn.
 */
package com.ralvevex.app10152.recycler.holder.booking.time

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.util.extension.android.view

abstract class BaseSelectableBookingTimeViewHolder(
        protected val root: View
) : RecyclerView.ViewHolder(root) {

    protected val timeView: TextView by view(R.id.time)

    abstract fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean)
}
