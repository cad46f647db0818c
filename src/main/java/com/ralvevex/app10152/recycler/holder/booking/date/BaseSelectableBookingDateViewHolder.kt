/*
 * Date rows with a selection marker: after the base weekday binding, the marker's visibility
 * follows isSelected.
 */
package com.ralvevex.app10152.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        // This is set on every bind, so a recycled holder keeps no stale marker.
        selectedView.setVisible(isSelected)
    }
}
