/*
 * Blueberry-themed event card: after the base init it finds the time and place text views in its
 * own layout. Each bind fills them from the model's event data, and the details button gets
 * bordered, brand-colored styling.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.getDefaultDate
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app10152.view.feed.BaseFeedEventView
import kotlin.jvm.JvmOverloads

class BlueberryFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_event_blueberry_layout

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    /**
     * Supplies the blueberry placeholder drawable to the base class through this override.
     */
    @get:DrawableRes override val placeholderId: Int
        get() = R.drawable.ic_blueberry_placeholder

    override fun init() {
        super.init()
        // Both lookups assume the layout defines time and place; a missing id yields null, and the
        // cast then throws.
        timeView = findViewById(R.id.time) as TextView
        placeView = findViewById(R.id.place) as TextView
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        // A feed model without an event model throws here; only the start date, formatted by
        // getDefaultDate, and the location's address are shown.
        val eventModel = model.eventModel!!
        timeView.text = getDefaultDate(eventModel.startDate)
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        detailsButton.apply {
            background = borderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

}
