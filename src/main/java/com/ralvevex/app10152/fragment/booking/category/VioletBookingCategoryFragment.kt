/*
 * Booking category screen that reuses the essential-style base and supplies only its own violet
 * layout.
 */
package com.ralvevex.app10152.fragment.booking.category

import com.ralvevex.app10152.R

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_booking_category_violet

    companion object {
        fun newInstance() = VioletBookingCategoryFragment()
    }
}
