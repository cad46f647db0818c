/*
 * Splits the events list into a presenter and a view. The presenter loads pages of events, tracks
 * paging, shares events and toggles attendance. The view receives results and errors, and it also
 * acts as every adapter click listener and as the swipe-refresh listener, so one object answers
 * all list interactions.
 */
package com.ralvevex.app10152.fragment.events.list

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventsResponseModel
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEvents()
        abstract fun loadMoreEvents()
        /**
         * Lets the view check whether another page may be requested before it calls
         * loadMoreEvents.
         */
        abstract fun shouldLoadMore() : Boolean
        abstract fun onPause()
        abstract fun shareEvent(fragment: Fragment, event: Event)
        /**
         * Nullable, so callers need a fallback title.
         */
        abstract fun serverTitle() : String?
        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener,
            BaseEventAdapter.OnEventItemClickListener,
            BaseEventAdapter.OnEventShareItemClickListener,
            BaseEventAdapter.OnEventAttendItemClickListener,
            BaseEventAdapter.OnEventLocationClickListener,
            OnDrawerOptionEnabled {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)
        /**
         * Both values are nullable; either one may be absent.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        /**
         * The presenter calls this after a subscribe or unsubscribe request succeeds, passing the
         * id of the changed event.
         */
        fun updateEvent(eventId: Long)
    }
}
