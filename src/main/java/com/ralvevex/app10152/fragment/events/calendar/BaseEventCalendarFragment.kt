/*
 * Hosts an event calendar screen: a month calendar with each day that has events marked as
 * selected, above a list of events. Subclasses supply the layout, fonts, adapter and toolbar
 * title. The host activity is cast to MenuController in onAttach. onViewCreated then builds an
 * EventCalendarPresenter from this fragment and that controller, sets up the calendar and the
 * list, and requests the full calendar for the current time. The presenter answers through the
 * onLoad callbacks, and each of them switches the flipper to its content child.
 */
package com.ralvevex.app10152.fragment.events.calendar

import android.app.Activity
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BaseFragment
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventCalendarItem
import com.ralvevex.app10152.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app10152.util.extension.android.castActivity
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        /**
         * Index of the content child in viewFlipper; every load callback, whether success or
         * error, displays it.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG = "BaseEventCalendarFragment"
    }

    protected val calendarView: EventCalendarView by view(R.id.calendar)
    protected val eventsRecycler: RecyclerView by view(R.id.events_recycler)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.event_calendar_view_flipper)

    protected lateinit var presenter: EventCalendarContract.Presenter
    protected lateinit var menuController: MenuController

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // This must run before onViewCreated, which passes menuController to the presenter, and
        // before the posted calendar setup reads the brand color from it.
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created before the calendar and list are set up, because the month
        // listener and the initial load below both call it.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()
        presenter.loadEventsFullCalendar(Calendar.getInstance().timeInMillis)
    }

    @CallSuper
    open fun initCalendarView() {
        // Deferred with post, so these settings and the month listener are applied after
        // onViewCreated returns. A subclass that posts its own block after calling super gets that
        // block run afterwards.
        calendarView.post {
            calendarView.setSelectionColor(menuController.getBrandColor())
            calendarView.setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
            calendarView.setCurrentDate(Calendar.getInstance())
            calendarView.setHeaderTextTypeFace(HEADER_FONT_PATH)
            calendarView.setTextTypeFace(TEXT_FONT_PATH)
            calendarView.setOnMonthChangedListener(object: OnMonthChangedListener {
                override fun onMonthChanged(widget: MaterialCalendarView?, date: CalendarDay) {
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Only year, month and day are replaced. The time-of-day fields keep the
                    // current time from getInstance, so the millis passed on are that date at the
                    // present clock time.
                    calendar.set(date.year, date.month, date.day)
                    presenter.loadEventsCalendar(calendar.timeInMillis)
                }
            })
        }
    }

    abstract val HEADER_FONT_PATH: String
    abstract val TEXT_FONT_PATH: String
    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    private fun initRecycler() {
        // Fixed size tells RecyclerView that changes to its items do not alter the list's own
        // dimensions.
        eventsRecycler.setHasFixedSize(true)
        eventsRecycler.layoutManager = LinearLayoutManager(eventsRecycler.context)
        eventsRecycler.adapter = recyclerAdapter
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume through the subclass hook, not once at creation.
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    abstract fun setToolbarTitle(title: String)

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // Each returned day is marked as selected. Nothing is cleared first, so days marked by
        // earlier loads stay marked.
        eventsCalendar.forEach {
            calendarView.setDateSelected(CalendarDay.from(it.day.toDate()), true)
        }
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // With an empty list the recycler is hidden and the adapter is not touched, so its
        // previous events are kept but not shown.
        eventsRecycler.setVisible(!events.isEmpty())
        if (!events.isEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }
}
