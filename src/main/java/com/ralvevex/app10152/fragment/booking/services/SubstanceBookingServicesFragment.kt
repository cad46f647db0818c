/*
 * Substance-styled booking services list built on BaseBookingServicesFragment, adding a bottom
 * panel of additional services. When a tapped service has additional services, the fragment shows
 * a SubstanceBookingAdditionalServicesPanelFragment and listens to it through three callback
 * interfaces. Item toggles in the panel go to the presenter, the next button dismisses the panel
 * and opens the booking calendar, and collapsing the panel resets the presenter and the list
 * selection. The panel is created in onViewCreated, so item clicks and panel callbacks depend on
 * the view having been created first.
 */
package com.ralvevex.app10152.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(), SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener, SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    companion object {
        /**
         * Puts the category id into the fragment arguments under "EXTRA_CATEGORY_ID", so Android
         * keeps it when it re-creates the fragment.
         */
        fun newInstance(categoryId: Int): SubstanceBookingServicesFragment {
            val instance = SubstanceBookingServicesFragment()

            val extras = Bundle()
            extras.putInt("EXTRA_CATEGORY_ID", categoryId)
            instance.arguments = extras

            return instance
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // The panel is built once per view creation, and all three listeners are registered here,
        // so they exist before any list item can be tapped.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        additionalServicePanelFragment.setOnNextButtonClickListener(this)
        additionalServicePanelFragment.setOnAdditionalServiceClickListener(this)
        additionalServicePanelFragment.setOnPanelCollapsedListener(this)
    }

    override fun recyclerAdapter() = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Previously chosen additional services are cleared before the panel opens, and only then does
     * the base handler run. A service with an empty additionalServices list skips the panel and
     * gets only the base handling.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        if (bookingService.additionalServices.isNotEmpty()) {
            presenter.clearAdditionalServices()
            with(additionalServicePanelFragment) {
                // The isAdded check stops the same fragment instance from being shown a second
                // time, which the fragment manager would reject.
                if (!isAdded) {
                    show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    setAdditionalServices(bookingService.additionalServices)
                }
            }
        }
        super.onBookingServiceItemClick.invoke(bookingService, position)
    }

    override fun onBookingServiceNextButtonClicked() {
        additionalServicePanelFragment.dismiss()
        // The presenter supplies both the chosen service id and the ids of the additional services
        // toggled in the panel.
        menuController.navigationController.goBookingCalendar(presenter.getServiceId(), presenter.getAdditionalServiceIds())
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        presenter.clearAdditionalServices()
        // Service id -1 together with unSelectAll leaves the presenter and the list with no chosen
        // service after the panel closes.
        presenter.setServiceId(-1)
        recyclerAdapter.unSelectAll()
    }
}
