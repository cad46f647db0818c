/*
 * Defines the contract between a booking calendar presenter and the views it drives. The abstract
 * Presenter keeps the selected staff id and selected calendar item and declares the fetch and
 * request operations. View declares the shared callbacks for errors, the month label, month dates
 * and default or suggested full calendars. BlueberryView and SubstanceView extend View with the
 * extra list setters each screen needs.
 */
package com.ralvevex.app10152.fragment.booking.calendar

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.booking.RecommendedDate
import com.ralvevex.app10152.model.booking.single.FullCalendar
import com.ralvevex.app10152.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app10152.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app10152.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Open methods have empty bodies, so they do nothing unless a subclass overrides them.
     * Abstract members must be implemented.
     */
    abstract class Presenter : BasePresenter() {

        open fun onBookingDateClicked() {}
        open fun onArrowLeftClicked() {}
        open fun onArrowRightClicked() {}

        /**
         * Abstract with no initial value, so each subclass must provide its own storage.
         */
        abstract var selectedStaffId : Int

        open fun setSelectedDatePosition(position: Int) {}

        /**
         * Nullable, so readers must handle the case where no item is set.
         */
        abstract var selectedCalendarItem : CalendarItem?

        abstract fun fetchCurrentMonth()
        abstract fun fetchDates()
        open fun fetchTimes() {}

        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()
        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
        abstract fun serverTitle(): String?
    }

    /**
     * Every View is also the SwipeRefreshLayout refresh listener, so implementers must supply
     * onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * Both arguments may be null, so an error can arrive with an id, a message, both or
         * neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun updateCurrentMonth(month: String)

        fun setMonthDates(dates: List<LocalDateTime>)

        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)

        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
    }

    /**
     * Implementers can be passed directly as the click listener to both adapters.
     */
    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
            BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)

        fun addMonthDates(dates: List<LocalDateTime>)

        fun setCalendarItems(times: List<CalendarItem>)

        fun addCalendarItems(times: List<CalendarItem>)

        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)

        fun setTimes(times: List<LocalTime>)
    }

    interface SubstanceView : View {

        fun setFreeTimes(items: List<CalendarItem>)
    }
}
