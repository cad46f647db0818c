/*
 * Booking calendar screen in the violet style, built on BaseTimeSelectableBookingCalendarFragment.
 * This class supplies the layout resource, the toolbar title and styling, and the staff and date
 * adapters. It also sets up the vertical times list, wiring each adapter to the base class's click
 * callbacks.
 */
package com.ralvevex.app10152.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app10152.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app10152.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

/**
 * Violet calendar: staff row with "any" first, a month of dates and a vertical list of times.
 */
class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment() {

    /**
     * It is read in onViewCreated, after the layout has been inflated.
     */
    private val statusBar: View by view(R.id.status_bar)

    companion object {
        val TAG = VioletBookingCalendarFragment::class.java.simpleName!!

        // The ids travel in the arguments Bundle so that they survive when the system re-creates
        // the fragment. The list is copied into an ArrayList because putIntegerArrayList accepts
        // only that type.
        fun newInstance(serviceId: Int, additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            return VioletBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_SERVICE_ID, serviceId)
                    putIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS, ArrayList(additionalServiceIds))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated so that the toolbar and status bar views are available to
        // style.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter() = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = VioletBookingDateAdapter(onBookingDateClick)

    /**
     * Times are shown as a vertical linear list, and setHasFixedSize declares that the list's own
     * size does not depend on its content. The adapter is also stored in the inherited
     * bookingTimesAdapter field.
     */
    override fun initTimesRecycler() {
        recyclerTimes.setHasFixedSize(true)
        recyclerTimes.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        recyclerTimes.adapter = bookingTimesAdapter
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_violet
}
