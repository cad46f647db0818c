/*
 * Staff adapter with the "any" row on top, using the blueberry layouts for that row and for staff
 * rows.
 */
package com.ralvevex.app10152.recycler.adapter.booking.staff

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController

class BlueberryBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * The base class inflates these layout ids and matches them to holders.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == FIRST_SELECTED_POSITION) {
            R.layout.item_booking_staff_any_blueberry
        } else {
            R.layout.item_booking_staff_blueberry
        }
    }

}
