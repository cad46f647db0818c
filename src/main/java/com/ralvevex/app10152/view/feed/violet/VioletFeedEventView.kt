/*
 * Shows an event feed item in the violet style. After the base binding, it writes the start day,
 * the month with year, and the location address into text views looked up in init. It also paints
 * the details button in the brand colour.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.view.feed.BaseFeedEventView

class VioletFeedEventView : BaseFeedEventView {
    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        // eventModel!! throws if this view is bound to a feed model that has no event data.
        val eventModel = model.eventModel!!
        dayView.text = eventModel.startDate.dayOfMonth().asText
        // Day, month and year all come from startDate. The month uses its short text form, and the
        // year follows after a single space as a plain number.
        monthYearView.text = "${eventModel.startDate.monthOfYear().asShortText} ${eventModel.startDate.year}"
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    override val layoutId: Int
        get() = R.layout.feed_event_violet_layout
}
