/*
 * Shows an event's details in a styled variant, adding a share button and a tappable
 * date-and-location line to the base details screen. The attend control has two looks: attending
 * uses a filled brand-gradient background, a white label and the attended icon, while not
 * attending uses a gradient stroke, the primary text colour and the attend icon. initViews picks
 * the look from the event's subscription flag, and the subscribe and unsubscribe success callbacks
 * switch it later. All three paths apply the look through initContainerAttend.
 */
package com.ralvevex.app10152.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.maps.MapActivity
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.preventMultipleClick
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val share: ImageView by view(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is set up before the base onViewCreated runs, so it is ready for any setup
        // done in that call.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // In an English locale, an event starting on 5 March shows as "Mar 05, " followed by its
        // address.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // Subscribed events get the filled attending look; all others get the outlined attend
        // look.
        if (event.isSubscribed) {
            initContainerAttend(substanceButtonBg(resources, menuController.brandGradient), R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING, Color.WHITE)
        } else {
            initContainerAttend(substanceButtonStrokeBg(resources, menuController.brandGradient), R.drawable.ic_event_substance_attend,
                    R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_primary_substance))
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(share)
            presenter.shareEvent(this, event)

        }
        // Tapping the date-and-location line opens the map in location mode for this event's
        // location.
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
        }
    }

    /**
     * Sets the background, icon, label and label colour together, so the four always match one
     * state. context!! throws if the fragment is not attached.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int,
                                    @StringRes attendText: Int, attendColor: Int) {
        containerAttend.background = bgContainerAttend
        attendIconView.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTextView.text = attendTextView.context.getString(attendText)
        attendTextView.setTextColor(attendColor)
    }

    /**
     * Uses the same arguments as the subscribed branch of initViews.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(substanceButtonBg(resources, menuController.brandGradient), R.drawable.ic_event_substance_attended,
                R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Uses the same arguments as the unsubscribed branch of initViews.
     */
    override fun onUnSubscribeSuccess() {
        initContainerAttend(substanceButtonStrokeBg(resources, menuController.brandGradient), R.drawable.ic_event_substance_attend,
                R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_primary_substance))
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_event_details_substance
    }

    companion object {

        private val TAG = SubstanceEventDetailsFragment::class.java.name

        /**
         * Passes only the event id, stored as a Long under "EXTRA_EVENT_ID".
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()
            val bundle = Bundle()
            bundle.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
