/*
 * Renders one event row in the substance style. bind writes the date and address line, styles the
 * attend button from the subscription state, and decides whether the attend button or the finished
 * marker is visible. initListeners wires the share, location and attend clicks to the adapter's
 * listeners. Each listener captures the event passed in, so both methods must run again whenever
 * the row is reused for another event.
 */
package com.ralvevex.app10152.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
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
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg
import org.joda.time.LocalDateTime
import timber.log.Timber

/**
 * The share and location listeners go to the base class, which holds them; only the attend
 * listener is kept here.
 */
class EventSubstanceViewHolder(itemView: View,
                               menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) :
        BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val share = itemView.findViewById(R.id.share) as ImageView

    private val containerAttend: LinearLayout = itemView.findViewById(R.id.container_attend) as LinearLayout
    private val attendIconView: ImageView = itemView.findViewById(R.id.attend_icon) as ImageView
    private val attendTextView: TextView = itemView.findViewById(R.id.attend_text) as TextView

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)
        // The start date is written as the month abbreviation and two-digit day from the Joda
        // pattern "MMM dd", followed by a comma and the address.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"

        // Subscribed events get a filled brand-gradient background, white text and the attended
        // icon. Other events get an outlined background and the primary substance text colour, so
        // the two states differ in fill as well as in label.
        if (event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE)
        } else {
            initViews(substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend,
                    R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_primary_substance))
        }

        // An event without an end date counts as finished one day after its start
        val isFinished = when {
            // With an end date, the event is finished once that end lies in the past. Without one,
            // a day after the start is used, so an event starting at 10:00 counts as finished from
            // 10:00 the next day.
            event.endDate != null -> event.endDate!!.isBefore(LocalDateTime.now())
            event.endDate == null -> event.startDate.plusDays(1).isBefore(LocalDateTime.now())
            else -> false
        }
        // The button shows only when exactly one of canSubscribe and isSubscribed is true and the
        // event is not finished. For example, canSubscribe true with isSubscribed false shows it,
        // both true hides it, and both false hides it.
        val showAttendButton = ((event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed)) && !isFinished
        containerAttend.setVisible(showAttendButton)
        // The finished marker and the attend button are never visible together, because
        // showAttendButton requires !isFinished.
        containerFinished.setVisible(isFinished)
    }

    /**
     * Sets the background, icon, label and text colour of the attend button in one place, so the
     * two subscription branches of bind stay in step.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttend.background = bgContainerAttend
        attendIconView.setImageDrawable(ContextCompat.getDrawable(attendIconView.context, attendIcon))
        attendTextView.text = attendTextView.context.getString(attendText)
        attendTextView.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        // setOnClickListener replaces any earlier listener on the same view, so these handlers are
        // the ones left active after this method.
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(share)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }
        containerAttend.setOnClickListener {
            Timber.d("onAttendClicked")
            // Asks for the opposite of the subscription state captured at bind time. The row shows
            // the new state only after the event is bound again.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
