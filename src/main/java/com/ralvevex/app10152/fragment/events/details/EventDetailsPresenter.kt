/*
 * Drives the event details screen. loadEventDetails fetches an event through the MenuController's
 * RequestManager and keeps both its id and the returned event, which the attend and share actions
 * rely on. Each request is registered through addSubscription, and its callback reports either a
 * success method or onRequestError to the view. Attend clicks choose subscribe or unsubscribe from
 * the cached event's isSubscribed flag and flip the cached flags on success. shareEvent keeps its
 * ShareHelper so that onPause can try to cancel it.
 */
package com.ralvevex.app10152.fragment.events.details

import android.support.v4.app.Fragment
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.tool.ShareMessageBuilder
import com.ralvevex.app10152.util.ShareHelper
import okhttp3.ResponseBody
import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View,
                            private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val requestManager: RequestManager = menuController.requestManager
    /**
     * Holds -1 until loadEventDetails sets the real id, and subscribe and unsubscribe send
     * whatever value is stored here.
     */
    private var eventId = NO_EVENT_ID
    /**
     * Set only by a successful load, so calling onEventAttendClicked before then throws because
     * this lateinit property is uninitialised.
     */
    private lateinit var event: Event
    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String? {
        return menuController.menuConfigStorage()
                .findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId
        addSubscription(requestManager.getEventDetails(eventId, object : ResponseSubscriber<Event>() {

            override fun onSuccess(response: Event) {
                Timber.d("loadEventDetails, onSuccess")
                event = response
                view.onLoadEventSuccess(response)
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("loadEventDetails, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun onEventAttendClicked() {
        // The choice uses the cached copy, which changes only after the server confirms a toggle.
        if (!event.isSubscribed) {
            subscribe()
        } else {
            unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        addSubscription(requestManager.subscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                Timber.d("subscribe, onSuccess")
                // Flip the local subscription state
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onSubscribeSuccess()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("subscribe, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        addSubscription(requestManager.unSubscribeEvent(eventId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                Timber.d("unSubscribe, onSuccess")
                // This is the same flip as in subscribe: for example, isSubscribed true with
                // canSubscribe false becomes isSubscribed false with canSubscribe true.
                event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
                view.onUnSubscribeSuccess()
            }

            override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                Timber.e("unSubscribe, onError")
                view.onRequestError(errorId, errorMsg)
            }
        }))
    }

    override fun onPause() {
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        // Throws if the fragment has no context at the moment of sharing.
        val context = fragment.context!!
        val message = ShareMessageBuilder.createShareEventMessage(
                context,
                menuController.appConfigStorage().appSettings().shareConfig,
                event
        )
        val appBrand = menuController.appConfigStorage().appBrand()
        // Each share replaces the stored helper, so onPause can only cancel the most recent one.
        shareHelper = ShareHelper(fragment, message, null, null, appBrand)
        shareHelper!!.share()
    }

    companion object {
        private const val NO_EVENT_ID = -1L
    }
}
