/*
 * Drives a booking calendar screen one month at a time, keeping the selected month and the
 * selected day index as its state. The arrow handlers move selectedMonth, show the month name on
 * the view, and call requestPaginationCalendar to reload. The two pagination requests each zip a
 * recommended-dates call with a calendar call for the month, run them on the IO scheduler, and
 * handle the result on the main thread. On success they replace fullCalendar or
 * fullSuggestedCalendar, reset the day index to zero, and push the dates and that day's free times
 * to the view. Whether default or suggested data is shown depends on whether additionalServiceIds
 * is empty.
 */
package com.ralvevex.app10152.fragment.booking.calendar.presenter

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app10152.model.booking.Appointment
import com.ralvevex.app10152.model.booking.CalendarItem
import com.ralvevex.app10152.model.booking.RecommendedDate
import com.ralvevex.app10152.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app10152.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app10152.model.booking.single.DefaultCalendar
import com.ralvevex.app10152.model.booking.single.DefaultCalendarDay
import com.ralvevex.app10152.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app10152.model.booking.single.FullCalendar
import com.ralvevex.app10152.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendarDay
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendarPaginationModel
import org.joda.time.LocalDateTime
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class SubstanceBookingCalendarPresenter(
        private val view: BookingCalendarContract.SubstanceView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the day list of whichever calendar is loaded, read by both free-time fetches; it
     * is reset to 0 after every page load.
     */
    private var selectedDatePosition: Int = 0
    /**
     * Start of the requested window; it begins at the current moment, so the first page starts
     * today rather than on the 1st.
     */
    private var selectedMonth: LocalDateTime = LocalDateTime.now()

    /**
     * Always shows the real current month's name, whatever selectedMonth holds.
     */
    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        if (fullCalendar.calendar.days.isNotEmpty()) {
            val timeSet: Set<CalendarItem> = getDefaultFreeTimeSet(fullCalendar.calendar.days.get(selectedDatePosition).sessions)
            // Collects the first time of each item so that only one item per start time is kept;
            // first() throws if an item has no times.
            val tempTreeSet = HashSet<LocalDateTime>()
            val finalList = ArrayList<CalendarItem>()
            for (time: CalendarItem in timeSet) {
                // add returns false for a start time already seen; items starting 10:00, 10:00 and
                // 11:00 give two entries, in the set's iteration order.
                if (tempTreeSet.add(time.times.first())) {
                    finalList.add(time)
                }
            }
            view.setFreeTimes(finalList)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isNotEmpty()) {
            // Uses the selected day's service combinations rather than sessions, because with
            // additional services the suggested calendar is the one loaded.
            val dayItem: SuggestedCalendarDay = fullSuggestedCalendar.suggestedCalendar.days.get(selectedDatePosition)
            val hourSuggestions = getSuggestedTimeSet(dayItem.combinations)
            view.setFreeTimes(hourSuggestions)
        }
    }

    override fun fetchDates() {
        // The data source follows the same additionalServiceIds rule as onBookingDateClicked, so
        // dates and times come from the same calendar.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    /**
     * Only stores the index; the view must then call onBookingDateClicked to refresh the times.
     */
    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Going back stops at the current month, and the year is compared too, so the same month
        // in a later year can still go back.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year)
            return
        selectedMonth = selectedMonth.minusMonths(1)
        // Returning to the current month restores "now" instead of the 1st, so past days are not
        // requested. For example, on 15 March, going left from 1 April gives 1 March, which is
        // replaced by 15 March.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year)
            selectedMonth = LocalDateTime.now()

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)

        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Later months start on day 1 so their whole month is requested. There is no upper limit.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)

        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        val subscriber = object : ResponseSubscriber<DefaultCalendarPaginationModel>() {
            override fun onSuccess(response: DefaultCalendarPaginationModel) {
                Timber.d("requestDefaultPaginationCalendar, onSuccess")
                // copy keeps the appointment and the other fields and replaces only the
                // recommended dates and the day list.
                fullCalendar = fullCalendar.copy(recommendedDates = response.recommendedDates,
                        calendar = response.defaultCalendar)
                // The old index may not exist in the new month, so it resets to the first day.
                // Dates are sent before that day's times.
                selectedDatePosition = 0
                fetchDates()
                fetchDefaultFreeTimes()
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDefaultPaginationCalendar, onError")
                // On failure the stored calendar and index stay unchanged, and only the view is
                // told.
                view.onRequestError(errorId, errorMsg)
            }
        }
        // Uses the current appointment's group flag. Results arrive on the main thread, so the
        // state is changed only there.
        val disposable = createDefaultPaginationCalendarRequest(fullCalendar.appointment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        addSubscription(disposable)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment): Observable<DefaultCalendarPaginationModel> {
        val datesRequestParams = SuggestedDatesRequestModel(
                additionalServiceIds,
                selectedMonth,
                appointment.isGroupAppointment
        )
        // The window runs one month from selectedMonth. 15 March gives 15 March to 15 April, and 1
        // April gives 1 April to 1 May.
        val calendarRequestParams = CalendarRequestModel(
                selectedMonth,
                selectedMonth.plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment
        )

        // zip emits a single model only when both calls have returned. An error from either call
        // reaches the subscriber's onError.
        return Observable.zip(
                getRecommendedDatesRequest(datesRequestParams),
                getDefaultCalendarRequest(calendarRequestParams),
                { recommendedDates, defaultCalendar -> createDefaultCalendarPaginationModel(recommendedDates, defaultCalendar) })
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>, defaultCalendar: DefaultCalendar): DefaultCalendarPaginationModel {
        return DefaultCalendarPaginationModel(recommendedDates, defaultCalendar)
    }

    override fun requestSuggestedPaginationCalendar() {
        val subscriber = object : ResponseSubscriber<SuggestedCalendarPaginationModel>() {
            override fun onSuccess(response: SuggestedCalendarPaginationModel) {
                Timber.d("requestSuggestedPaginationCalendar, onSuccess")
                // Same replacement as the default path, but the suggested calendar takes the place
                // of the default one.
                fullSuggestedCalendar = fullSuggestedCalendar.copy(recommendedDates = response.recommendedDates,
                        suggestedCalendar = response.suggestedCalendar)
                selectedDatePosition = 0
                fetchDates()
                fetchSuggestedFreeTimes()
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestSuggestedPaginationCalendar, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }
        // The request is built from the suggested calendar's appointment, not the default one's.
        val disposable = createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        addSubscription(disposable)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment): Observable<SuggestedCalendarPaginationModel> {
        val datesRequestParams = SuggestedDatesRequestModel(
                additionalServiceIds,
                selectedMonth,
                appointment.isGroupAppointment
        )
        val calendarRequestParams = CalendarRequestModel(
                selectedMonth,
                selectedMonth.plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment
        )

        // The same pairing as the default request, with the suggested calendar call and the same
        // date window.
        return Observable.zip(
                getRecommendedDatesRequest(datesRequestParams),
                getSuggestedCalendarRequest(calendarRequestParams),
                { recommendedDates, suggestedCalendar -> createSuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar) }
        )
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>, suggestedCalendar: SuggestedCalendar): SuggestedCalendarPaginationModel {
        return SuggestedCalendarPaginationModel(recommendedDates, suggestedCalendar)
    }
}
