/*
 * Date adapter that inflates the blueberry date row and gives each holder the MenuController. It
 * sets no click listener of its own. Selection and binding come from BaseBookingDateAdapter.
 */
package com.ralvevex.app10152.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app10152.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(
        private val menuController: MenuController
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(v, menuController)
    }
}
