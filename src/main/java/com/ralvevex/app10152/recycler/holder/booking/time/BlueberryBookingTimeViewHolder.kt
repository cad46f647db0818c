/*
 * Time row with no selection state: it extends the plain RecyclerView holder rather than the
 * selectable base, and bind writes a LocalTime formatted by getDefaultTime into the label.
 */
package com.ralvevex.app10152.recycler.holder.booking.time

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.extension.android.view
import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = localTime.getDefaultTime()
    }

}
