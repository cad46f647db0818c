/*
 * Runs the events list by requesting pages of events through RequestManager and passing each
 * result or error to the view. Paging uses a cursor: the id of the last event received is sent
 * with the next request. isLoading and isLast together decide shouldLoadMore. Attendance toggles
 * and sharing are handled here too, and every network call is registered with addSubscription.
 */
package com.ralvevex.app10152.fragment.events.list

import android.support.v4.app.Fragment

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventsResponseModel
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.settings.appbrand.AppBrand
import com.ralvevex.app10152.model.tool.ShareMessageBuilder
import com.ralvevex.app10152.util.ShareHelper

import okhttp3.ResponseBody

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View,
                      private val menuController: MenuController)
    : EventsContract.Presenter() {

    /**
     * Taken from the menu controller once, at construction.
     */
    private val requestManager: RequestManager = menuController.requestManager
    /**
     * Cursor for the next page: the id of the last event in the latest non-empty response, null
     * until such a page arrives.
     */
    private var lastEventId: Long? = null
    /**
     * True while a page request is pending. Both the success and the error callbacks clear it, so
     * paging can resume after a failure.
     */
    private var isLoading = false
    /**
     * Copied from each page's isLast flag. While it is true, shouldLoadMore returns false.
     */
    private var isLast = false
    /**
     * Kept so that onPause can cancel a share task that is still running.
     */
    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String? = menuController.menuConfigStorage()
            .findNavigationItemTitleByType(
                    NavigationItem.MenuType.EVENTS)

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // Passes null instead of lastEventId, unlike loadMoreEvents.
        addSubscription(requestManager.getEvents(null,
                object : ResponseSubscriber<EventsResponseModel>() {
                    override fun onSuccess(response: EventsResponseModel) {
                        isLoading = false
                        isLast = response.isLast

                        // Only a non-empty page moves the cursor. For ids [5, 9, 12], lastEventId
                        // becomes 12; an empty page keeps the previous value.
                        response.data.takeIf { it.isNotEmpty() }?.apply {
                            lastEventId = this[size-1].id
                        }

                        view.onGetEventsSuccess(response)
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        isLoading = false
                        view.onRequestError(errorId, errorMsg)
                    }
                }))
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        // Sends the cursor saved from the previous page.
        addSubscription(requestManager.getEvents(lastEventId,
                object : ResponseSubscriber<EventsResponseModel>() {
                    override fun onSuccess(response: EventsResponseModel) {
                        isLoading = false
                        isLast = response.isLast
                        response.data.takeIf { it.isNotEmpty() }?.apply {
                            lastEventId = this[size-1].id
                        }
                        view.onLoadMoreEventsSuccess(response)
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        isLoading = false
                        view.onRequestError(errorId, errorMsg)
                    }
                }))
    }

    /**
     * For example, isLast=false with isLoading=true gives false, so callers that check first never
     * start a second page request while one is pending.
     */
    override fun shouldLoadMore(): Boolean = !isLast && !isLoading

    private fun subscribeEvent(eventId: Long) {
        addSubscription(requestManager.subscribeEvent(eventId,
                object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        // The view is told only the id of the event whose attendance changed.
                        view.updateEvent(eventId)
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        view.onRequestError(errorId, errorMsg)
                    }
                }))
    }

    private fun unSubscribeEvent(eventId: Long) {
        addSubscription(requestManager.unSubscribeEvent(eventId,
                object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        view.updateEvent(eventId)
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        view.onRequestError(errorId, errorMsg)
                    }
                }))
    }

    /**
     * True subscribes and false unsubscribes. Both paths report back through updateEvent or
     * onRequestError.
     */
    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) {
            subscribeEvent(eventId)
        } else {
            unSubscribeEvent(eventId)
        }
    }

    override fun onPause() {
        // Does nothing if shareEvent has never been called.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")

        // fragment.context!! throws if the fragment has no context, so this must be called while
        // the fragment is attached.
        val message = ShareMessageBuilder.createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage().appSettings().shareConfig, event)

        val brand: AppBrand = menuController.appConfigStorage().appBrand()
        // Replaces any earlier helper, so onPause cancels only the most recent share.
        shareHelper = ShareHelper(fragment, message, null, null, brand)
        shareHelper!!.share()
    }
}
