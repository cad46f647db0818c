/*
 * Shows a booking calendar: a horizontally scrolling grid of slots, a strip of dates above it, a
 * column of times beside it and a strip of recommended dates. Listeners keep the views in step.
 * Horizontal scrolling links the date strip and the grid, and vertical scrolling links the time
 * column and the grid. Each listener moves the other view while that view's own listener is
 * detached, so the move does not bounce back. Any horizontal scroll also checks whether to ask the
 * presenter for more dates and refreshes the month and year labels. Presenter callbacks fill the
 * adapters, and `setTimes` must run before any calendar-item call, because only it creates the
 * grid adapter.
 */
package com.ralvevex.app10152.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.booking.RecommendedDate
import com.ralvevex.app10152.model.booking.single.FullCalendar
import com.ralvevex.app10152.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app10152.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app10152.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app10152.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app10152.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app10152.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app10152.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app10152.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app10152.util.colorizeButtons
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber
import java.util.ArrayList

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    companion object {
        /**
         * The list is cast to `ArrayList`, so callers must pass an `ArrayList<Int>`; any other
         * `List` implementation throws `ClassCastException` here.
         */
        fun newInstance(serviceId: Int, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            val newFragment = BlueberryBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", additionalServiceIds as ArrayList<Int>)
            newFragment.arguments = bundle
            return newFragment
        }

        val TAG = BlueberryBookingCalendarFragment::class.java.simpleName!!
    }

    /**
     * Assigned only in `initCalendarRecycler`, which only `setTimes` calls; grid item calls or
     * clicks before that throw `UninitializedPropertyAccessException`.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter
    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)
    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    /**
     * `NestedScrollView` reports absolute offsets, so the time column's position is copied to the
     * grid with `scrollTo`.
     */
    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        setVerticalScrollingCalendar(scrollX, scrollY)
    }

    /**
     * Reverse direction: the grid's vertical offset is copied onto the time column.
     */
    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        setScrollingTime(scrollX, scrollY)
    }

    /**
     * `RecyclerView` reports only deltas, so the date strip's movement is replayed on the grid
     * with `scrollBy`; the pagination and month-label check then runs.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: android.support.v7.widget.RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }

    /**
     * Reverse direction: grid deltas are replayed on the date strip, followed by the same
     * pagination and month check.
     */
    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: android.support.v7.widget.RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_calendar_blueberry
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BlueberryBookingCalendarPresenter {
        return BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun getStaffAdapter(): BlueberryBookingStaffAdapter {
        return BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): BlueberryBookingDateAdapter {
        return BlueberryBookingDateAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextButton)
        // The label starts at the current year until `updateMonth` replaces it with the year of
        // the first fully visible date.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    private fun initCalendarRecycler(rowCount: Int) {
        recyclerCalendar.apply {
            // The span count is the number of time rows, so slots fill each day column top to
            // bottom before moving to the next day; with 8 times, every column holds 8 slots.
            layoutManager = GridLayoutManager(context, rowCount, LinearLayoutManager.HORIZONTAL, false)
            // `setTimes` can run more than once, so the border decoration is added only on the
            // first call; the adapter, however, is replaced every time, which drops earlier items
            // and selection.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridDividerItemDecoration(context, R.drawable.background_booking_calendar_item_border))
            }
        }
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
        }
        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    override fun initTimesRecycler() {
        recyclerTimes.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        bookingTimesAdapter = BlueberryBookingTimeAdapter()
        recyclerTimes.adapter = bookingTimesAdapter
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider is visible only when no additional services were requested.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun initListeners() {
        super.initListeners()
        // These exact listener instances must be registered, because the sync helpers re-attach
        // them by reference after each mirrored scroll.
        recyclerDates.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    // A no-op listener is swapped in so the synced scroll doesn't echo back
    private fun setVerticalScrollingCalendar(x: Int, y: Int) {
        calendarNestedScroll.apply {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(x, y)
            setOnScrollChangeListener(onCalendarVerticalScrollListener)
        }
    }

    // Listeners are removed while scrolling so the synced scroll doesn't echo back
    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        recyclerCalendar.apply {
            // `clearOnScrollListeners` removes every scroll listener on the grid, and only the
            // horizontal sync listener is added back.
            clearOnScrollListeners()
            scrollBy(dx, dy)
            addOnScrollListener(onCalendarHorizontalScrollListener)
        }
    }

    /**
     * Mirror of `setHorizontalScrollingCalendar` for the date strip; afterwards the strip carries
     * only `onDateScrollListener`.
     */
    private fun setScrollingDate(dx: Int, dy: Int) {
        recyclerDates.apply {
            clearOnScrollListeners()
            scrollBy(dx, dy)
            addOnScrollListener(onDateScrollListener)
        }
    }

    /**
     * Mirror of `setVerticalScrollingCalendar` for the time column, using the same absolute x and
     * y.
     */
    private fun setScrollingTime(x: Int, y: Int) {
        timeNestedScroll.apply {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(x, y)
            setOnScrollChangeListener(onTimeScrollListener)
        }
    }

    /**
     * Runs on every horizontal scroll event from either the date strip or the grid.
     */
    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    private fun updateDatesList() {
        // Fires when the last date is fully visible; for 31 dates, that means position 30. With an
        // empty adapter, both sides equal -1 (`NO_POSITION`), so a request is also made.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() == bookingDatesAdapter.itemCount - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        // The labels follow the first fully visible date, not the first partly visible one.
        val position = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val date = bookingDatesAdapter.getDateByPosition(position)
        // Labels are rewritten only when the short month text changes; scrolling from 31 Dec to 1
        // Jan turns "Dec" into "Jan" and advances the year label.
        if (date.monthOfYear().asShortText != monthView.text.toString()) {
            monthView.text = date.monthOfYear().asShortText
            yearView.text = date.year.toString()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        // A fresh month list restarts the strip at its first date; the grid is not scrolled here.
        recyclerDates.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        // Appends dates without scrolling, so the strip keeps its current position.
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // `GridLayoutManager` rejects a span count below 1, so an empty time list still produces a
        // single-row grid.
        initCalendarRecycler(maxOf(times.size, 1))
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // Both horizontal views return to the start together so day columns stay aligned with
        // their dates.
        recyclerCalendar.scrollToPosition(0)
        recyclerDates.scrollToPosition(0)
    }

    /**
     * Replaces the grid items but keeps the current scroll position.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        nextButton.apply {
            // Reveals the next button and fades it to full opacity once a slot is picked.
            setVisible(true)
            animate().alpha(1f).start()
        }
        bookingCalendarAdapter.selectItem(position)
        // The chosen slot is stored on the presenter, which holds the booking selection.
        presenter.selectedCalendarItem = calendarItem
    }

    /**
     * `getStaffAdapter` passes this property, so staff clicks run the base handling and then clear
     * any selected slot in the grid. The getter builds a new lambda on each access.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit
        get() = { position, staffId ->
            super.onBookingStaffItemClick.invoke(position, staffId)
            bookingCalendarAdapter.unSelectAll()
        }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // The recommended date's position in the date strip is looked up to smooth-scroll there
        // and to mark that date as selected.
        recyclerDates.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested and recommended dates filled before the base class handles the same
        // response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }
}
