/*
 * Date adapter that inflates the substance date row and reports each tap to the function given at
 * construction, passing the row's position. Selection and binding come from
 * BaseBookingDateAdapter.
 */
package com.ralvevex.app10152.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app10152.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(
        private val onBookingDateClickListener: (position: Int) -> Unit
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(v)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // The base bind is marked CallSuper and runs first; it draws the date and its selected
        // state before the click listener is attached.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onBookingDateClickListener(position)
        }
    }
}
