/*
 * Loads event calendar data through the request manager taken from the menu controller and passes
 * the results to the view. Each load method builds a response subscriber: its success branch hands
 * the data to the view, and its error branch forwards the error id and message. The method then
 * subscribes it through a shared helper that runs the request on the IO scheduler and delivers the
 * results on the Android main thread. Every resulting subscription is registered with
 * addSubscription from the base presenter.
 */
package com.ralvevex.app10152.fragment.events.calendar

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventCalendarItem
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class EventCalendarPresenter(private val view: EventCalendarContract.View, menuController: MenuController) : EventCalendarContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<Pair<List<EventCalendarItem>, List<Event>>>() {
            override fun onSuccess(response: Pair<List<EventCalendarItem>, List<Event>>) {
                Timber.d("loadEventsFullCalendar, onSuccess")
                // Only calendar items whose isEventsExists flag is true reach the view, while the
                // events list is passed on unfiltered.
                view.onLoadEventsCalendarSuccess(response.first.filter { it.isEventsExists })
                view.onLoadEventsSuccess(response.second)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsFullCalendar, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }

        // zip emits a single pair only after both requests have emitted, so the view gets the
        // calendar items and the day's events together. An error from either source ends the zip
        // and goes to onError, and then neither success callback is called.
        val request = Observable.zip(requestManager.getEventsCalendar(timeInMillis),
                requestManager.getEventByDate(timeInMillis),
                { calendarEvents, eventsByDate -> Pair(calendarEvents, eventsByDate) })
        addSubscription(getRequestSubscription(request, subscriber))
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<List<EventCalendarItem>>() {
            override fun onSuccess(response: List<EventCalendarItem>) {
                Timber.d("loadEventsCalendar, onSuccess")
                view.onLoadEventsCalendarSuccess(response.filter { it.isEventsExists })
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsCalendar, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }
        val request = requestManager.getEventsCalendar(timeInMillis)
        addSubscription(getRequestSubscription(request, subscriber))
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        val subscriber = object : ResponseSubscriber<List<Event>>() {
            override fun onSuccess(response: List<Event>) {
                Timber.d("loadEventsByDate, onSuccess")
                view.onLoadEventsSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventsByDate, onError")
                view.onLoadEventsError(errorId, errorMsg)
            }
        }
        val request = requestManager.getEventByDate(timeInMillis)
        addSubscription(getRequestSubscription(request, subscriber))
    }

    /**
     * Subscribing here starts the request. The work runs on the IO scheduler, and the subscriber's
     * callbacks run on the main thread, where the view can be touched.
     */
    private fun <T> getRequestSubscription(observable: Observable<T>, subscriber: ResponseSubscriber<T>): Subscription {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

}
