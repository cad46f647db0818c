/*
 * Gives each row one of two event cards by comparing the event's end with the current time, and
 * builds the matching holder from the listeners kept by BaseEventAdapter. getItemViewType decides
 * the type from events, and onCreateViewHolder maps that type back to a layout and holder class.
 */
package com.ralvevex.app10152.recycler.adapter.event.list

import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app10152.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app10152.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import com.ralvevex.app10152.util.extension.android.inflate
import org.joda.time.LocalDateTime

/**
 * Finished events get a card without the attend toggle.
 */
class BlueberryEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: OnEventItemClickListener,
        onEventShareItemClickListener: OnEventShareItemClickListener,
        onEventAttendItemClickListener: OnEventAttendItemClickListener,
        onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * The clock is read on every call, so an event can turn FINISHED on a later rebind with no
     * change to its data. Example: a start at 10:00 with no end date gives an end of 10:00 the
     * next day, and the finished card is used after that moment.
     */
    override fun getItemViewType(position: Int): Int {
        val event = events[position]
        // Without an end date an event counts as finished one day after its start
        val end = event.endDate ?: event.startDate.plusDays(1)
        return if (end.isBefore(LocalDateTime.now())) FINISHED_VIEW_TYPE else DEFAULT_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder =
            if (viewType == FINISHED_VIEW_TYPE) {
                // Only the share and location listeners are passed, so a finished card cannot send
                // attend clicks.
                EventFinishedBlueberryViewHolder(parent.inflate(R.layout.item_event_finished_blueberry), menuController,
                        onEventShareItemClickListener, onEventLocationClickListener)
            } else {
                EventDefaultBlueberryViewHolder(parent.inflate(R.layout.item_event_blueberry), menuController,
                        onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
            }

    companion object {
        /**
         * These values are only compared with each other inside this adapter.
         */
        private const val DEFAULT_VIEW_TYPE = 0
        private const val FINISHED_VIEW_TYPE = 1
    }
}
