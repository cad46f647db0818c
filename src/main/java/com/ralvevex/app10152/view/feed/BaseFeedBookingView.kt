/*
 * Binds a booking entry of the feed on top of the base binding: it shows the booking's photo and
 * description, lets subclasses set up the book-now button and the price and duration text, and
 * wires taps to the booking calendar and to a full-screen image. init looks up the child views
 * into lateinit fields, so it has to run before bindModel, or the first access throws.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.feed.NewsPostBooking

abstract class BaseFeedBookingView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView

    override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        initBookNowButton()

        // The double-bang makes a booking mandatory: a model without one throws
        // NullPointerException here, after the base binding and the subclass hook have already
        // run.
        val booking = model.booking!!
        val imageName = booking.imageName
        menuController.imageDownloader.downloadArtyGeekImage(imageName, R.drawable.image_placeholder, photoView)
        serviceDescriptionView.text = booking.description
        setPriceDurationValues(booking)
        // appointmentId is read when the button is tapped, not at bind time, so a null id throws
        // only on click; the calendar always gets a new empty list.
        bookNowView.setOnClickListener { menuController.navigationController.goBookingCalendar(booking.appointmentId!!, ArrayList()) }
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, booking.imageName) }
    }

    protected abstract fun initBookNowButton()

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
