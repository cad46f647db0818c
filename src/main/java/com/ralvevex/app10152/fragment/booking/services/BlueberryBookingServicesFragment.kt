/*
 * Blueberry-styled variant of the services list that supplies its own layout and styles the
 * toolbar and status bar after the base setup. Its adapter receives three handlers: the base item
 * click, the presenter's extra toggle, and a callback that opens the calendar with the selected
 * service and its chosen extras.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.view
import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {

        /**
         * The category id has to go through the arguments because the base onViewCreated reads it
         * from there with a non-null assertion.
         */
        fun newInstance(categoryId: Int): BlueberryBookingServicesFragment {
            val result = BlueberryBookingServicesFragment()
            val args = Bundle()
            args.putInt(EXTRA_CATEGORY_ID, categoryId)
            result.arguments = args
            return result
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super, so menuController is set and the views are available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun recyclerAdapter(): BlueberryBookingServiceAdapter {
        // The trailing lambda reads the service id and extras from the presenter only when it is
        // invoked, so the calendar gets the selection as it stands at that moment.
        return BlueberryBookingServiceAdapter(menuController, onBookingServiceItemClick,
                presenter::additionalServiceItemClick) {
            menuController.navigationController.goBookingCalendar(presenter.getServiceId(),
                    presenter.getAdditionalServiceIds())
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_blueberry
}
