/*
 * Upcoming-event card that adds an attend button to the finished-event card. bind first runs the
 * whole parent chain, which also installs listeners through the overridden initListeners. It then
 * styles the button from the brand color and the subscription state and decides whether the button
 * is visible. Tapping the button reports the event id and the opposite of its current subscription
 * to the attend listener.
 */
package com.ralvevex.app10152.recycler.holder.event.list

import android.graphics.Color
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : EventFinishedBlueberryViewHolder(
        itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener
) {

    private val containerAttend: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconView: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTextView: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)
        val brandColor = menuController.getBrandColor()
        containerAttend.colorizeBackgroundStroke(brandColor)
        // When subscribed, the button has a brand-colored fill with white text; otherwise it has a
        // white fill with brand-colored text and icon, inside the brand-colored stroke set above.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend,
                    R.string.ATTEND, brandColor)
            // This must follow initViews, which swaps in the new drawable; tinting earlier would
            // color the drawable that is about to be replaced.
            attendIconView.drawable.colorizeDrawable(brandColor)
        }
        // The button is visible when exactly one of canSubscribe and isSubscribed is true. Being
        // able to subscribe but not yet subscribed shows it, both true or both false hide it, and
        // being subscribed while canSubscribe is false still shows it.
        containerAttend.setVisible(event.canSubscribe && !event.isSubscribed ||
                !event.canSubscribe && event.isSubscribed)
    }

    private fun initViews(
            attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int,
            attendTextColor: Int
    ) {
        containerAttend.colorizeBackgroundShape(attendShapeColor)
        attendIconView.setImageDrawable(ContextCompat.getDrawable(attendIconView.context, attendIcon))
        attendTextView.text = attendTextView.context.getString(attendText)
        attendTextView.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttend.setOnClickListener {
            Timber.d("onAttendClicked")
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
