/*
 * Date adapter for the violet date row that reports each tap to the constructor's function,
 * passing the row's position. It does not select the row itself, so the highlight moves only when
 * selectItem is called.
 */
package com.ralvevex.app10152.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app10152.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(
        private val onBookingDateClickListener: (position: Int) -> Unit
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(v)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base bind is required by CallSuper and draws the date and its selected state before
        // the click listener is set.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onBookingDateClickListener(position)
        }
    }
}
