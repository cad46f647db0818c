/*
 * Abstract base fragment for a booking calendar screen with staff, date and time lists; subclasses
 * supply the layout, the presenter, the adapters and the time list setup. onAttach takes the
 * MenuController from the host activity. onViewCreated reads the service ids from the arguments,
 * builds the presenter, sets up the lists and requests the calendar. The presenter then calls back
 * into the success or error handlers, which show the lists and start the date and free-time
 * fetches. The presenter's selected staff id and calendar item are shared state: a staff click
 * writes them, and the next button reads them to navigate.
 */
package com.ralvevex.app10152.fragment.booking.calendar.fragment

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app10152.model.booking.single.FullCalendar
import com.ralvevex.app10152.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app10152.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app10152.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app10152.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app10152.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseBookingCalendarFragment: BaseFragment(), BookingCalendarContract.View {

    /**
     * Views are looked up by id in the inflated layout through the view delegate, so each id must
     * exist in every subclass's layout.
     */
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.calendar_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recyclerStaff by view<RecyclerView>(R.id.recycler_staff)
    protected val recyclerDates by view<RecyclerView>(R.id.recycler_date)
    protected val recyclerTimes by view<RecyclerView>(R.id.recycler_time)
    protected val monthView by view<TextView>(R.id.month)
    protected val nextButton by view<Button>(R.id.next_button)

    /**
     * Assigned in onAttach; it is lateinit, so reading it earlier throws.
     */
    protected lateinit var menuController: MenuController
    /**
     * Assigned in onViewCreated; until then getPresenter and the listeners that read it would
     * throw.
     */
    protected lateinit var presenter: BookingCalendarContract.Presenter
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager

    abstract fun setToolbarTitle(title: String)

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    /**
     * Highlights the tapped row and stores the staff id on the presenter, so the following
     * free-time fetch and the booking confirmation both use that staff member.
     */
    protected open val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId: Int, position: Int ->
        Timber.d("onBookingStaffItemClick")
        bookingStaffAdapter.selectItem(position)
        presenter.selectedStaffId = staffId
        presenter.fetchDefaultFreeTimes()
    }

    override fun isDrawerEnabled() = false

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initListeners()
        // The arguments bundle must exist and hold the additional-ids list, which may be empty but
        // not absent. A missing service id reads as 0.
        val serviceId = arguments!!.getInt(EXTRA_SERVICE_ID)
        val additionalServiceIds: List<Int> = arguments!!.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)
        // Built after initListeners on purpose is not needed: the click listener reads presenter
        // only when tapped, which happens after this assignment.
        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        presenter.fetchCurrentMonth()
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // A pull to refresh calls onRefresh, which repeats requestCalendar.
        refreshLayout.setOnRefreshListener(this)
        presenter.requestCalendar()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the CATEGORY string when the server title is null or empty, for example ""
        // gives CATEGORY.
        val title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.CATEGORY)
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner and clears its drawing cache and animation, so the refresh indicator
        // is not left running on return.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    @CallSuper
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // The staff list shows only without extra services: an empty list keeps it visible, while
        // [5] hides it.
        recyclerStaff.setVisible(additionalServiceIds.isEmpty())
    }

    abstract fun getLayoutRes(): Int

    private fun initStaffRecycler() {
        recyclerStaff.setHasFixedSize(true)
        recyclerStaff.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerStaff.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerStaff.context))
        bookingStaffAdapter = getStaffAdapter()
        recyclerStaff.adapter = bookingStaffAdapter
    }

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    @CallSuper
    protected open fun initDatesRecycler() {
        recyclerDates.setHasFixedSize(true)
        // Kept in a protected field so subclasses can reach the date list's layout manager.
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerDates.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        recyclerDates.adapter = bookingDatesAdapter
    }

    abstract fun initTimesRecycler()

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    @CallSuper
    protected open fun initListeners() {
        nextButton.setOnClickListener {
            Timber.d("onNextButtonClick")
            // Navigation needs a selected calendar item; without one the user gets a SELECT_DATE
            // error toast instead.
            presenter.selectedCalendarItem?.let {
                menuController.navigationController.goBookingConfirm(presenter.selectedCalendarItem, presenter.selectedStaffId)
            } ?: run {
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestCalendar()
    }

    /**
     * The default flow fills the staff list first, then fetches dates and the default free times
     * for the selected staff.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()
        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)
        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * The suggested flow has no staff list to fill and fetches suggested free times instead.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()
        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        // Child 1 of the flipper holds the lists; this also ends the refresh spinner.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Errors also switch to the lists child and stop the spinner, so the screen does not stay on
     * another flipper child, then show the server or resource message as a toast.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthView.text = month
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName!!
        /**
         * Index of the flipper child containing the recyclers.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1

        /**
         * Argument keys read in onViewCreated; callers must put an int and an integer array list
         * under them.
         */
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
    }
}
