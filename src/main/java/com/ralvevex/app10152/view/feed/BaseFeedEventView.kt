/*
 * Binds an event entry of the feed on top of the base binding: it sets the description and image,
 * lets subclasses prepare the details button and pick the placeholder, and wires taps to the event
 * details screen, the map and a full-screen image. init fills the lateinit view fields, so it has
 * to run before bindModel.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.maps.MapActivity
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var imageView: ImageView
    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)
        initDetailsButton()

        // A model without event data throws NullPointerException here, after the base binding and
        // initDetailsButton have run.
        val eventModel = model.eventModel!!
        descriptionView.text = eventModel.description
        // With no image name, the placeholder is shown whole via FIT_CENTER; a real photo is
        // cropped to fill the view.
        imageView.scaleType = if (eventModel.image.isNullOrEmpty()) { ImageView.ScaleType.FIT_CENTER } else { ImageView.ScaleType.CENTER_CROP }
        menuController.imageDownloader.downloadArtyGeekImage(eventModel.image, placeholderId, imageView)
        detailsButton.setOnClickListener { menuController.navigationController.goEventDetails(eventModel.id) }
        // 1 opens the map in view mode
        locationView.setOnClickListener { MapActivity.start(context, eventModel.location, MapActivity.SHOW_LOCATION_MODE) }
        // The full-screen image comes from the feed model's first file name, not from the event's
        // image field, and a tap does nothing when that name is null or empty.
        imageView.setOnClickListener {
            if (!feedModel.firstFileName().isNullOrEmpty()) {
                menuController.navigationController.goImageFullScreen(imageView, feedModel.firstFileName())
            }
        }
    }

    abstract fun initDetailsButton()

    /**
     * Drawable resource passed to the image download as the placeholder.
     */
    protected abstract val placeholderId: Int
}
