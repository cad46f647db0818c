/*
 * Defines the contract between the booking-services screen and its presenter. The view gets the
 * loaded list or an error, and the presenter loads the list, supplies the title, and keeps the
 * selected service id together with the ids of the extras chosen for it.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.booking.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: MutableList<BookingService>)
        /**
         * Either argument may be null; the fragment passes both on to showErrorToast.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingServices()
        abstract fun serverTitle(): String?

        abstract fun setServiceId(serviceId: Int)
        abstract fun getServiceId(): Int

        abstract fun getAdditionalServiceIds(): MutableList<Int>
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        /**
         * Called before a different service is selected so that extras picked earlier are not
         * carried over.
         */
        abstract fun clearAdditionalServices()
    }
}
