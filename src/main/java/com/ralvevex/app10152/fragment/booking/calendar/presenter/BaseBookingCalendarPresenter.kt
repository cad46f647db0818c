/*
 * Loads calendar data for one booking service. requestCalendar resets the range start to now, sets
 * the loading flag and chooses the single-service or suggested path by whether
 * additionalServiceIds is empty. Each path first fetches the appointment, then zips the
 * recommended dates with the calendar into one combined result, stores it and passes it to the
 * view. Subclasses supply the pagination requests, and every request goes through subscribe. The
 * two set builders turn the loaded sessions into the free times the view lists.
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
import com.ralvevex.app10152.model.booking.single.FullCalendar
import com.ralvevex.app10152.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app10152.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app10152.model.settings.NavigationItem
import org.joda.time.LocalDateTime
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Loads the calendar of one service: the single-service calendar when no additional services were
 * chosen, the suggested (multi-service) calendar otherwise. A full request loads the appointment
 * and one month of dates from now; the variants page further on their own.
 */
abstract class BaseBookingCalendarPresenter(
        private val view: BookingCalendarContract.View,
        menuController: MenuController,
        private val serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BookingCalendarContract.Presenter() {

    companion object {
        /**
         * Sentinel meaning "no particular staff": both filters in getDefaultFreeTimeSet let every
         * session through while it is selected.
         */
        const val ANY_STAFF_ID = -1
    }

    /**
     * Both collaborators are taken once at construction; the menuController itself is not kept.
     */
    private val requestManager = menuController.requestManager
    private val menuStorage = menuController.menuConfigStorage()

    /**
     * Starts at ANY_STAFF_ID. Example: with staff 7 selected, a free session listing staffs 3 and
     * 7 is kept, but copied with only staff 7, while a session listing only 3 is dropped.
     */
    override var selectedStaffId: Int = ANY_STAFF_ID
    override var selectedCalendarItem: CalendarItem? = null

    /**
     * Each field is replaced only in the matching onSuccess, so a failed load keeps the previous
     * result.
     */
    protected var fullCalendar = FullCalendar()
    protected var fullSuggestedCalendar = FullSuggestedCalendar()

    /**
     * Start of the range the last full request loaded (one month long).
     */
    protected var firstMonthStart: LocalDateTime = LocalDateTime.now()
    /**
     * Cleared in both onSuccess and onError, so a failed load does not leave it set; pagination
     * requests started here do not touch it.
     */
    protected var isCalendarLoading = false

    abstract fun requestDefaultPaginationCalendar()
    abstract fun requestSuggestedPaginationCalendar()

    override fun serverTitle(): String? = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun requestCalendar() {
        // Reset before each full load, but read later, inside flatMap, once the appointment has
        // arrived.
        firstMonthStart = LocalDateTime.now()
        isCalendarLoading = true
        if (additionalServiceIds.isEmpty()) requestDefaultCalendar() else requestSuggestedCalendar()
    }

    override fun requestPaginationCalendar() {
        // Uses the same empty-or-not test as requestCalendar, so paging always follows the same
        // kind of calendar as the full load.
        if (additionalServiceIds.isEmpty()) requestDefaultPaginationCalendar() else requestSuggestedPaginationCalendar()
    }

    private fun requestDefaultCalendar() {
        val subscriber = object : ResponseSubscriber<FullCalendar>() {
            override fun onSuccess(response: FullCalendar) {
                Timber.d("requestDefaultCalendar, onSuccess")
                isCalendarLoading = false
                fullCalendar = response
                view.onRequestDefaultFullCalendarSuccess(response)
            }

            override fun onError(error: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("requestDefaultCalendar, onError")
                isCalendarLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }
        // The appointment comes first because both follow-up requests need its isGroupAppointment
        // flag. zip emits once both results are in, and an error from any of the three requests
        // reaches onError.
        val request = requestManager.getAppointment(serviceId).flatMap { appointment ->
            Observable.zip(
                    getRecommendedDatesRequest(datesRequestModel(appointment, firstMonthStart)),
                    getDefaultCalendarRequest(calendarRequestModel(appointment, firstMonthStart)),
                    { recommendedDates, calendar -> FullCalendar(appointment, recommendedDates, calendar) })
        }
        subscribe(request, subscriber)
    }

    private fun requestSuggestedCalendar() {
        val subscriber = object : ResponseSubscriber<FullSuggestedCalendar>() {
            override fun onSuccess(response: FullSuggestedCalendar) {
                Timber.d("requestSuggestedCalendar, onSuccess")
                isCalendarLoading = false
                fullSuggestedCalendar = response
                view.onRequestSuggestedFullCalendarSuccess(response)
            }

            override fun onError(error: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("requestSuggestedCalendar, onError")
                isCalendarLoading = false
                view.onRequestError(errorId, errorMsg)
            }
        }
        val request = requestManager.getAppointment(serviceId).flatMap { appointment ->
            Observable.zip(
                    getRecommendedDatesRequest(datesRequestModel(appointment, firstMonthStart)),
                    getSuggestedCalendarRequest(calendarRequestModel(appointment, firstMonthStart)),
                    { recommendedDates, calendar -> FullSuggestedCalendar(appointment, recommendedDates, calendar) })
        }
        subscribe(request, subscriber)
    }

    /**
     * Network work runs on io, results come back on the main thread; the subscription ends with
     * the presenter.
     */
    protected fun <T> subscribe(request: Observable<T>, subscriber: Subscriber<T>) {
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber))
    }

    /**
     * The range is one calendar month under Joda's plusMonths, which clamps at the month end: a
     * start on day 31 ends on day 30 when the next month has 30 days.
     */
    protected fun calendarRequestModel(appointment: Appointment, start: LocalDateTime) =
            CalendarRequestModel(start, start.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

    /**
     * Unlike the calendar request, this one carries only a start, with no end.
     */
    protected fun datesRequestModel(appointment: Appointment, start: LocalDateTime) =
            SuggestedDatesRequestModel(additionalServiceIds, start, appointment.isGroupAppointment)

    /**
     * All three requests use the same serviceId; the additional services travel only inside the
     * request models.
     */
    protected fun getRecommendedDatesRequest(requestModel: SuggestedDatesRequestModel): Observable<List<RecommendedDate>> =
            requestManager.getRecommendedDates(serviceId, requestModel)

    protected fun getDefaultCalendarRequest(requestModel: CalendarRequestModel): Observable<DefaultCalendar> =
            requestManager.getCalendar(serviceId, requestModel)

    /**
     * Takes the same CalendarRequestModel as the single-service calendar; only the endpoint and
     * the response type differ.
     */
    protected fun getSuggestedCalendarRequest(requestModel: CalendarRequestModel): Observable<SuggestedCalendar> =
            requestManager.getSuggestedCalendar(serviceId, requestModel)

    /**
     * Free sessions of the selected staff (of anyone while no staff is selected), by start time.
     * With a staff selected, each session keeps only that staff.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<CalendarItem>): Set<CalendarItem> = sessions
            .filter { it.isFree && it.times.isNotEmpty() }
            .filter { selectedStaffId == ANY_STAFF_ID || it.staffs.any { staff -> staff.id == selectedStaffId } }
            .map { if (selectedStaffId == ANY_STAFF_ID) it else it.copy(staffs = it.staffs.filter { staff -> staff.id == selectedStaffId }) }
            .sortedBy { it.times.first() }
            .toSet()

    /**
     * Free combinations by start time, one per start time.
     */
    protected fun getSuggestedTimeSet(combinations: List<CalendarItem>): List<CalendarItem> = combinations
            .filter { it.isFree && it.times.isNotEmpty() }
            .sortedBy { it.times.first() }
            .distinctBy { it.times.first() }
}
