/*
 * Violet-styled booking services list built on BaseBookingServicesFragment, with the toolbar and
 * status bar set up from its own layout. Here the base item-click handling runs first. A service
 * that has additional services then leads to a separate additional-services screen instead of a
 * panel, with the whole BookingService passed to the navigation controller. Services without
 * additional services get only the base handling.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.status_bar)

    companion object {
        // Uses the same "EXTRA_CATEGORY_ID" argument key as the Substance variant.
        fun newInstance(categoryId: Int): VioletBookingServicesFragment {
            val me = VioletBookingServicesFragment()
            val extras = Bundle()
            extras.putInt("EXTRA_CATEGORY_ID", categoryId)
            me.arguments = extras
            return me
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun recyclerAdapter() = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        // The title is written directly to the base toolbar, because this layout has no custom
        // toolbar view.
        toolbar.title = title
    }

    /**
     * The base handler runs before navigation, which is the reverse of the Substance variant. That
     * variant clears the presenter first and calls the base handler last.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        super.onBookingServiceItemClick.invoke(bookingService, position)
        bookingService.apply {
            if (additionalServices.isNotEmpty()) {
                menuController.navigationController.goBookingAdditionalServices(this)
            }
        }
    }
}
