/*
 * Substance-styled event feed card. It finds a time-and-place label in init, fills that label
 * after the base binding, and styles the details button with the brand gradient.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView
    // Placeholder drawable resource this variant hands to the base class.
    @DrawableRes override val placeholderId = R.drawable.ic_substance_placeholder

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        // Any model bound here must carry an event model, or binding throws.
        val eventModel = model.eventModel ?: throw NullPointerException()

        // The label joins the formatted start date and the location address with ", ".
        val timePlace = getDefaultDate(eventModel.startDate) + ", " + eventModel.location.address
        timePlaceView.text = timePlace
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(detailsButton.resources, menuController.brandGradient)
    }

    override val layoutId: Int get() = R.layout.feed_event_substance_layout
}
