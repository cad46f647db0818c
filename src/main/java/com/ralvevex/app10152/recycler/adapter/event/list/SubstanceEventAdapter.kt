/*
 * Shows every event with one card: getItemViewType is not overridden, so all rows share the
 * default view type, and onCreateViewHolder always builds the same holder with all four listeners
 * handed down from BaseEventAdapter.
 */
package com.ralvevex.app10152.recycler.adapter.event.list

import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app10152.recycler.holder.event.list.EventSubstanceViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class SubstanceEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: OnEventItemClickListener,
        onEventShareItemClickListener: OnEventShareItemClickListener,
        onEventAttendItemClickListener: OnEventAttendItemClickListener,
        onEventLocationClickListener: OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    /**
     * viewType is ignored, so events that have ended still get a card that carries the attend
     * listener, unlike in BlueberryEventAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder =
            EventSubstanceViewHolder(parent.inflate(R.layout.item_event_substance), menuController,
                    onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
}
