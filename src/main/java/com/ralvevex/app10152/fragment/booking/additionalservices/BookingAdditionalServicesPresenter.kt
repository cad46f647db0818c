/*
 * Holds one booking service's id and a running list of the extra service ids the user has chosen.
 * Price and duration are formatted by shared helpers, using the currency and activity taken from
 * MenuController.
 */
package com.ralvevex.app10152.fragment.booking.additionalservices

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice

class BookingAdditionalServicesPresenter(private val menuController: MenuController, private val bookingService: BookingService)
    : BookingAdditionalServicesContract.Presenter() {

    override val serviceId: Int = bookingService.id
    private val additionalIds = mutableListOf<Int>()
    /**
     * Exposes the same mutable list, not a snapshot, so readers see every later add or remove,
     * with ids kept in click order.
     */
    override val additionalServiceIds = additionalIds

    override fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    override fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(menuController.activity, duration)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        // Adding an id that is already present stores it a second time; remove drops only the
        // first match, and removing an absent id does nothing.
        if (isAdd)
            additionalIds.add(additionalServiceId)
        else
            additionalIds.remove(additionalServiceId)
    }
}
