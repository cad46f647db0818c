/*
 * Builds the data for a booking grid from one of two sources: the default calendar when there are
 * no additional services, otherwise the suggested calendar. fetchTimes must run before the
 * free-time fetches, because each grid is built against the current rows in times. Every grid is a
 * flat list of CalendarItem in day order, with one item per row inside each day. The two
 * pagination methods zip recommended dates with the next month's calendar and append both to the
 * stored calendar. They then add only the new columns, or rebuild rows and grid when the new month
 * brings start times not seen before.
 */
package com.ralvevex.app10152.fragment.booking.calendar.presenter

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.booking.single.DefaultCalendar
import com.ralvevex.app10152.model.booking.single.DefaultCalendarDay
import com.ralvevex.app10152.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendarDay
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendarPaginationModel
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import rx.Observable
import timber.log.Timber

/**
 * Feeds the Blueberry grid: one row per start time, one column per date, every cell a
 * CalendarItem (busy cells are not free). Scrolling to the last date appends the next month.
 */
class BlueberryBookingCalendarPresenter(
        private val view: BookingCalendarContract.BlueberryView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Rows in ascending order. A grid holds days × times items, for example 2 days and [09:00,
     * 10:30] give day1 09:00, day1 10:30, day2 09:00, day2 10:30.
     */
    private var times: List<LocalTime> = emptyList()
    /**
     * Only moves forward when a page succeeds, so a failed page is asked for again from the same
     * month.
     */
    private var nextPageStart: LocalDateTime = LocalDateTime.now()
    /**
     * After a full load the grid is shown from its start; staff changes keep the scroll.
     */
    private var scrollToStart = true
    /**
     * Set by the first showCalendarItems and never cleared here, which gates canLoadPage.
     */
    private var isGridShown = false

    override fun requestCalendar() {
        super.requestCalendar()
        // Pagination resumes one month after the base class's firstMonthStart, because the full
        // request covers that first month.
        nextPageStart = firstMonthStart.plusMonths(1)
        scrollToStart = true
    }

    override fun fetchCurrentMonth() {
        // Uses today's month as Joda's locale short text, not the month of the loaded data.
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        // Each session or combination starts at its first time. Ones with an empty times list are
        // skipped by mapNotNull.
        val starts = if (additionalServiceIds.isEmpty()) {
            defaultStarts(fullCalendar.calendar.days)
        } else {
            suggestedStarts(fullSuggestedCalendar.suggestedCalendar.days)
        }
        // Merges equal clock times from different days, for example 1st 09:00, 2nd 09:00 and 1st
        // 08:30 give [08:30, 09:00].
        times = starts.map { it.toLocalTime() }.distinct().sorted()
        // Rows are always replaced, so a calendar without any session leaves no old rows.
        view.setTimes(times)
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            // Column order follows the days list, the same order getDefaultGrid uses.
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        showCalendarItems(getDefaultGrid(fullCalendar.calendar.days))
    }

    override fun fetchSuggestedFreeTimes() {
        showCalendarItems(getSuggestedGrid(fullSuggestedCalendar.suggestedCalendar.days))
    }

    private fun showCalendarItems(items: List<CalendarItem>) {
        isGridShown = true
        // The grid is rebuilt, so no cell stays picked.
        selectedCalendarItem = null
        // scrollToStart is used once and then cleared, so later rebuilds keep the scroll position
        // unless mergeTimes sets it again.
        if (scrollToStart) view.setCalendarItems(items) else view.setCalendarItemsWithoutScroll(items)
        scrollToStart = false
    }

    private fun getDefaultGrid(days: List<DefaultCalendarDay>) = days.flatMap { day ->
        val freeItems = getDefaultFreeTimeSet(day.sessions)
        // A row takes the first free item whose first time has that clock time. Rows without one
        // get a busy placeholder, so every day fills all rows.
        times.map { time -> freeItems.firstOrNull { it.times.first().toLocalTime() == time } ?: busyItem(day.date, time) }
    }

    /**
     * Same layout as getDefaultGrid, built from the day's combinations.
     */
    private fun getSuggestedGrid(days: List<SuggestedCalendarDay>) = days.flatMap { day ->
        val freeItems = getSuggestedTimeSet(day.combinations)
        times.map { time -> freeItems.firstOrNull { it.times.first().toLocalTime() == time } ?: busyItem(day.date, time) }
    }

    private fun defaultStarts(days: List<DefaultCalendarDay>) =
            days.flatMap { day -> day.sessions.mapNotNull { it.times.firstOrNull() } }

    private fun suggestedStarts(days: List<SuggestedCalendarDay>) =
            days.flatMap { day -> day.combinations.mapNotNull { it.times.firstOrNull() } }

    /**
     * Only the date part of the day is kept, so the cell carries exactly the row's clock time.
     */
    private fun busyItem(date: LocalDateTime, time: LocalTime) =
            CalendarItem(times = listOf(date.toLocalDate().toLocalDateTime(time)), isFree = false)

    /**
     * Returns true when the new starts added rows. Example: times [09:00, 10:00] and starts
     * [10:00] give false. Starts [08:00] give [08:00, 09:00, 10:00] and true, and every existing
     * column must then be rebuilt to the new row order.
     */
    private fun mergeTimes(starts: List<LocalDateTime>): Boolean {
        val merged = (times + starts.map { it.toLocalTime() }).distinct().sorted()
        if (merged == times) return false
        times = merged
        view.setTimes(times)
        // The rebuilt grid starts at its first column, so the date strip goes back there too.
        scrollToStart = true
        return true
    }

    /**
     * Only one page loads at a time, and none before the first full load.
     */
    private fun canLoadPage() = !isCalendarLoading && isGridShown

    override fun requestDefaultPaginationCalendar() {
        if (!canLoadPage()) return
        isCalendarLoading = true
        // start and appointment are captured before the call, so the response is paired with the
        // month it asked for.
        val start = nextPageStart
        val appointment = fullCalendar.appointment
        val subscriber = object : ResponseSubscriber<DefaultCalendarPaginationModel>() {
            override fun onSuccess(response: DefaultCalendarPaginationModel) {
                Timber.d("requestDefaultPaginationCalendar, onSuccess")
                isCalendarLoading = false
                nextPageStart = start.plusMonths(1)
                val days = response.defaultCalendar.days
                // Appending to fullCalendar lets a later full rebuild cover every loaded month.
                fullCalendar = fullCalendar.copy(recommendedDates = fullCalendar.recommendedDates + response.recommendedDates,
                        calendar = DefaultCalendar(fullCalendar.calendar.days + days))
                view.fillRecommendedDates(fullCalendar.recommendedDates)
                view.addMonthDates(days.map { it.date })
                // Dates are added first. The cells are then either a full rebuild over all months
                // or just the new month's columns.
                if (mergeTimes(defaultStarts(days))) fetchDefaultFreeTimes()
                else view.addCalendarItems(getDefaultGrid(days))
            }

            override fun onError(error: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDefaultPaginationCalendar, onError")
                // The flag clears so the next scroll retries the same start.
                isCalendarLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }
        // zip emits only when both requests succeed. A failure in either goes to onError and
        // nothing is appended.
        subscribe(Observable.zip(
                getRecommendedDatesRequest(datesRequestModel(appointment, start)),
                getDefaultCalendarRequest(calendarRequestModel(appointment, start)),
                { recommendedDates, calendar -> DefaultCalendarPaginationModel(recommendedDates, calendar) }), subscriber)
    }

    /**
     * Same flow as requestDefaultPaginationCalendar, using the suggested calendar and its
     * combinations.
     */
    override fun requestSuggestedPaginationCalendar() {
        if (!canLoadPage()) return
        isCalendarLoading = true
        val start = nextPageStart
        val appointment = fullSuggestedCalendar.appointment
        val subscriber = object : ResponseSubscriber<SuggestedCalendarPaginationModel>() {
            override fun onSuccess(response: SuggestedCalendarPaginationModel) {
                Timber.d("requestSuggestedPaginationCalendar, onSuccess")
                isCalendarLoading = false
                nextPageStart = start.plusMonths(1)
                val days = response.suggestedCalendar.days
                fullSuggestedCalendar = fullSuggestedCalendar.copy(
                        recommendedDates = fullSuggestedCalendar.recommendedDates + response.recommendedDates,
                        suggestedCalendar = SuggestedCalendar(fullSuggestedCalendar.suggestedCalendar.days + days))
                view.fillRecommendedDates(fullSuggestedCalendar.recommendedDates)
                view.addMonthDates(days.map { it.date })
                // New rows rebuild the whole suggested grid, otherwise only this month's columns
                // are added.
                if (mergeTimes(suggestedStarts(days))) fetchSuggestedFreeTimes()
                else view.addCalendarItems(getSuggestedGrid(days))
            }

            override fun onError(error: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("requestSuggestedPaginationCalendar, onError")
                isCalendarLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }
        subscribe(Observable.zip(
                getRecommendedDatesRequest(datesRequestModel(appointment, start)),
                getSuggestedCalendarRequest(calendarRequestModel(appointment, start)),
                { recommendedDates, calendar -> SuggestedCalendarPaginationModel(recommendedDates, calendar) }), subscriber)
    }
}
