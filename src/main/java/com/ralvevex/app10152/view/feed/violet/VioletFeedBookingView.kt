/*
 * Renders a booking feed item in the violet style. It fills the duration and price text views from
 * its own layout and tints the book-now button with the brand colour.
 */
package com.ralvevex.app10152.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.NewsPostBooking
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.view.feed.BaseFeedBookingView

class VioletFeedBookingView : BaseFeedBookingView {
    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    override fun init() {
        super.init()
        // These lateinit fields must be assigned here before setPriceDurationValues reads them, or
        // that call throws.
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        // prices!! throws on a null list. An empty list shows the currency's native symbol
        // followed by 0 instead of a formatted price.
        priceView.text = if (bookingModel.prices!!.isNotEmpty()) {
            val currency = menuController.currency
            getBookingServiceFormattedPrice(currency, bookingModel.prices)
        } else {
            "${menuController.currency.symbolNative}0"
        }
    }

    override val layoutId: Int
        get() = R.layout.feed_booking_violet_layout
}
