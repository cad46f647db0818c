/*
 * Renders the blueberry-styled event details screen on top of BaseEventDetailsFragment. It
 * overrides the base hooks to add a date, an address, share and map actions, and a two-state
 * attend button. fillData, initViews and setListeners each call super first and then adjust only
 * the views declared here or the attend views inherited from the base. The attend button's look
 * comes from the event's isSubscribed flag when the views are set up, and again from the
 * presenter's subscribe and unsubscribe callbacks. Instances are built with newInstance, which
 * stores the event id in the arguments.
 */
package com.ralvevex.app10152.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.maps.MapActivity
import com.ralvevex.app10152.model.event.Event
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    private val statusBar: View by view(R.id.layout_status_bar)
    private val dateView: TextView by view(R.id.date)
    private val containerShare: LinearLayout by view(R.id.container_share)
    private val containerLocation: LinearLayout by view(R.id.container_location)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styles the toolbar and status bar before super.onViewCreated runs, so the base class's
        // setup runs after this styling.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationView.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor
        // Only the outline gets the brand colour here; initAttendTextView picks the fill for each
        // state.
        containerAttend.colorizeBackgroundStroke(brandColor)
        // When subscribed, the button has a brand-coloured fill with white text; otherwise it has
        // a white fill with brand-coloured text.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tints the icon that initAttendTextView has just set, so it must come after that
            // call; the attended icon is left untinted.
            attendIconView.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(containerShare)
            presenter.shareEvent(this@BlueberryEventDetailsFragment, event)
        }
        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(containerLocation)
            MapActivity.start(context, event.location, MapActivity.SHOW_LOCATION_MODE)
        }
    }

    /**
     * Sets the fill colour, icon, label and label colour of the attend button in one place;
     * context!! throws if the fragment is not attached.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int, @StringRes textRes: Int,
                                   textColor: Int) {
        containerAttend.colorizeBackgroundShape(containerAttendColor)
        attendIconView.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTextView.text = attendTextView.context.getString(textRes)
        attendTextView.setTextColor(textColor)
    }

    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING,
                Color.WHITE)
    }

    /**
     * Matches the unsubscribed branch of initViews, including the icon tint, so the button looks
     * the same after a toggle as after a fresh load.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        attendIconView.drawable.colorizeDrawable(brandColor)
    }

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry

    companion object {
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val args = Bundle()
            // The id goes into the arguments bundle under the "EXTRA_EVENT_ID" key, and any reader
            // of it must use the same key.
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }
}
