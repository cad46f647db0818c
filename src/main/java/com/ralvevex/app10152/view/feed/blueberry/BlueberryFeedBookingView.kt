/*
 * Blueberry-themed booking card for the news feed: it supplies its own layout, looks up one extra
 * text view after the base setup, draws the book-now button in the brand color, and fills that
 * view with the service duration and, when present, its price.
 */
package com.ralvevex.app10152.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.NewsPostBooking
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.util.stylefactory.borderedButtonBg
import com.ralvevex.app10152.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app10152.view.feed.BaseFeedBookingView
import kotlin.jvm.JvmOverloads

class BlueberryFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.feed_booking_blueberry_layout

    /**
     * Assigned only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        // If the layout has no duration_money view, findViewById returns null and the cast to
        // TextView throws.
        serviceDurationMoneyView = findViewById(R.id.duration_money) as TextView
    }

    override fun initBookNowButton() {
        val accentColor = menuController.brandColor
        bookNowView.apply {
            background = borderedButtonBg(resources, accentColor)
            setTextColor(borderedButtonTextColor(accentColor))
        }
    }

    /**
     * A null duration or prices list throws through !!. An empty price list or an empty formatted
     * price leaves only the duration, so a duration text of "1 h" with price "5.00" becomes "1
     * h/5.00", and without a price it stays "1 h".
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        var text = getBookingServiceDuration(context, bookingModel.duration!!)
        val formattedPrice: String
        if (!bookingModel.prices!!.isEmpty()) {
            formattedPrice = getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        } else {
            formattedPrice = ""
        }
        if (formattedPrice.isNotEmpty()) {
            text += "/" + formattedPrice
        }
        serviceDurationMoneyView.text = text
    }

}
