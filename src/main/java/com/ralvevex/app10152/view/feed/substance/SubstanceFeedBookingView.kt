/*
 * Substance-styled booking feed card. After the base init it looks up a combined duration and
 * price label, fills that label when the base asks for price and duration values, and paints the
 * book-now button with the brand gradient. init must run before setPriceDurationValues, because
 * the label is a lateinit field that is only assigned there.
 */
package com.ralvevex.app10152.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.NewsPostBooking
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.util.stylefactory.substanceButtonBg
import com.ralvevex.app10152.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // The booking's duration must be non-null, or the !! throws before anything is shown.
        var serviceDuration = getBookingServiceDuration(context, bookingModel.duration!!)
        var servicePrice = ""

        // A null price list throws, while an empty one leaves the label showing only the duration.
        if (bookingModel.prices == null) {
            throw NullPointerException()
        } else if (bookingModel.prices.isNotEmpty())
            servicePrice = getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)

        // The price is appended after a slash only when formatting produced text, so a duration of
        // "30 min" with a price of "$10" reads "30 min/$10".
        if (servicePrice.isNotEmpty()) {
            serviceDuration = "$serviceDuration/$servicePrice"
        }
        serviceDurationMoneyView.text = serviceDuration
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }

    override val layoutId: Int get() = R.layout.feed_booking_substance_layout
}
