/*
 * Loads the booking services for one category and keeps the user's current service choices.
 * requestBookingServices asks the request manager for that category's list and passes the result
 * or the error straight to the view. The presenter holds the chosen main service id and the
 * toggled additional service ids so the view can read them back later.
 */
package com.ralvevex.app10152.fragment.booking.services

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.settings.NavigationItem

import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View, menuController: MenuController, val categoryId: Int) : BookingServicesContract.Presenter() {
    companion object {
        private const val TAG = "BookingServicesPresenter"

        const val NO_SERVICE_ID = -1
    }

    private val menuStorage = menuController.menuConfigStorage()
    private val requestManager = menuController.requestManager

    /**
     * Stays NO_SERVICE_ID (-1) until setServiceId is called, and getServiceId returns it
     * unchanged.
     */
    private var serviceId = NO_SERVICE_ID
    private val additionalServiceIds = mutableListOf<Int>()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        addSubscription(requestManager.getBookingServices(categoryId, object : ResponseSubscriber<MutableList<BookingService>>() {
            override fun onSuccess(response: MutableList<BookingService>) {
                Timber.d("getBookingServices, onSuccess")
                view.onRequestBookingServicesSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("getBookingServices, onError")
                view.onRequestBookingServicesError(errorId, errorMsg)
            }
        }))
    }

    override fun serverTitle(): String = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun setServiceId(serviceId: Int) {
        this.serviceId = serviceId
    }

    override fun getServiceId(): Int = serviceId

    /**
     * Returns the live list rather than a copy, so callers see later toggles and can change it
     * directly.
     */
    override fun getAdditionalServiceIds(): MutableList<Int> = additionalServiceIds

    /**
     * Adding does not check for duplicates, so adding id 5 twice leaves it in the list twice. A
     * later remove drops only the first 5, and removing an id that is not in the list does
     * nothing.
     */
    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }
}
