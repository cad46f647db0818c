/*
 * Booking category screen that reuses the essential-style base and supplies only its own blueberry
 * layout.
 */
package com.ralvevex.app10152.fragment.booking.category

import com.ralvevex.app10152.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_blueberry

    companion object {
        fun newInstance() = BlueberryBookingCategoryFragment()
    }
}
