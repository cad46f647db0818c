/*
 * Declares the contract between the event calendar screen and its presenter. The presenter exposes
 * three loads keyed by a time in milliseconds. The view gets their results through two success
 * callbacks, one for calendar items and one for events, or through an error callback.
 */
package com.ralvevex.app10152.fragment.events.calendar

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.model.event.EventCalendarItem
import com.ralvevex.app10152.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {

        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)

        fun onLoadEventsSuccess(events: List<Event>)

        fun onLoadEventsError(errorId: Int?, errorMsg: String?)

    }


    abstract class Presenter : BasePresenter() {

        abstract fun loadEventsFullCalendar(timeInMillis: Long)

        abstract fun loadEventsCalendar(timeInMillis: Long)

        abstract fun loadEventsByDate(timeInMillis: Long)

    }

}
