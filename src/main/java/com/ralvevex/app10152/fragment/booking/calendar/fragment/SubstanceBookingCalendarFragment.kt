/*
 * Gives the time-selectable booking calendar its concrete layout, its toolbar and its date, staff
 * and time adapters. Each adapter is built around the inherited click handlers, so the shared
 * selection rules apply. The times list is a horizontal RecyclerView, and its adapter is stored in
 * bookingTimesAdapter for the inherited listeners to use. newInstance puts the service ids into
 * the fragment arguments.
 */
package com.ralvevex.app10152.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app10152.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app10152.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app10152.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    companion object {

        // simpleName is a platform type, so the !! makes this a non-null String.
        val TAG = SubstanceBookingCalendarFragment::class.java.simpleName!!

        // Bundle.putIntegerArrayList needs an ArrayList, so the list is copied into one; the two
        // keys must match wherever the arguments are read.
        fun newInstance(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            return SubstanceBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_SERVICE_ID", serviceId)
                    putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after the base onViewCreated and initViews, and wires the substance toolbar
        // together with the inherited toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter {
        // Passes the overridden staff handler, so a staff tap also clears the chosen time.
        return SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    /**
     * Passes the date handler, so a date tap selects the date, clears the time and notifies the
     * presenter.
     */
    override fun getDatesAdapter(): SubstanceBookingDateAdapter = SubstanceBookingDateAdapter(onBookingDateClick)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only when there are no additional services: an empty list shows
        // it, and a list such as [5] hides it.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    /**
     * There is no super call here, so this override alone sets up the times list and must assign
     * bookingTimesAdapter.
     */
    override fun initTimesRecycler() {
        recyclerTimes.setHasFixedSize(true)
        recyclerTimes.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerTimes.context))
        recyclerTimes.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        recyclerTimes.adapter = bookingTimesAdapter
    }

    /**
     * The layout must contain every id that the view delegates in both classes look up.
     */
    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_substance
}
