/*
 * Pairs the event details screen with its presenter: the presenter loads an event by id, toggles
 * attendance and shares it, and reports back through the View callbacks.
 */
package com.ralvevex.app10152.fragment.events.details

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.event.Event

interface EventDetailsContract {

    /**
     * Implementers also act as pull-to-refresh listeners, and onRequestError receives an error id
     * and a message that may each be null.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onLoadEventSuccess(event: Event)

        fun onRequestError(errorId: Int?, errorMsg: String?)

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun onEventAttendClicked()

        abstract fun onPause()

        abstract fun serverTitle(): String?

        abstract fun shareEvent(fragment: Fragment, event: Event)
    }
}
