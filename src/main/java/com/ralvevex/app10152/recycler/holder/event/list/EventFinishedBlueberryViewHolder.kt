/*
 * Card for finished events, and also the parent of the default card: on top of the base title and
 * image it fills the description, the formatted start date and the location address. Its
 * initListeners adds share and location taps that hand the bound Event to the adapter's listeners.
 * bind is @CallSuper so subclasses keep this text filled.
 */
package com.ralvevex.app10152.recycler.holder.event.list

import android.support.annotation.CallSuper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventViewHolder(
        itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener
) {
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = event.startDate.getDefaultDate()
        // locationView belongs to the base class but is only filled here.
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        // Each tap first passes its container to preventMultipleClick, then forwards the event
        // captured at bind time. Rebinding replaces the listener, so a recycled card reports its
        // current event.
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareContainer)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
