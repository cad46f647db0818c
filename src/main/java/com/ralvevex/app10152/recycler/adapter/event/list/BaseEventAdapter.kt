/*
 * Keeps the events list that every event list adapter binds from, and reports each change to
 * RecyclerView. Subclasses supply the holders and may pick view types. onBindViewHolder fills a
 * holder from events and wires the row tap. setEvents replaces the list, addEvents appends to it
 * and updateEvent rewrites one event in place; each changes events and then sends the matching
 * notify call, so the list must change only through them.
 */
package com.ralvevex.app10152.recycler.adapter.event.list

import android.support.v7.widget.RecyclerView
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.holder.event.list.BaseEventViewHolder

/**
 * Events list; a row click opens the event, the holders handle share, attend and location.
 */
abstract class BaseEventAdapter(
        protected val menuController: MenuController,
        private val onEventItemClickListener: OnEventItemClickListener,
        protected val onEventShareItemClickListener: OnEventShareItemClickListener,
        protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
        protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

    /**
     * Owned by this adapter: setEvents and addEvents copy the given items in, so later changes to
     * the caller's list are not seen here.
     */
    protected val events = mutableListOf<Event>()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, so a row shifted
            // by later inserts still opens the right event; NO_POSITION, as during a pending
            // layout, drops the tap.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { onEventItemClickListener.onEventItemClick(events[it]) }
        }
    }

    override fun getItemCount() = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        val start = this.events.size
        this.events.addAll(events)
        // start is the old size, so appending 3 events to 10 reports positions 10 to 12 as
        // inserted.
        notifyItemRangeInserted(start, events.size)
    }

    /**
     * Called after a subscribe or unsubscribe succeeded: flips the event's attend state.
     */
    fun updateEvent(eventId: Long) {
        val index = events.indexOfFirst { it.id == eventId }
        if (index >= 0) {
            val event = events[index]
            // The event is replaced by a copy with both flags flipped together; an id that is not
            // in the list changes nothing.
            events[index] = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
            notifyItemChanged(index)
        }
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }
}
