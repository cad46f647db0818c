/*
 * Shared base for booking service rows. fillData sets the title and either the image or a
 * placeholder, and the helpers format price with the MenuController currency and duration with the
 * view's context. Subclasses implement bind and call fillData; when they extend it, they must
 * chain to super.
 */
package com.ralvevex.app10152.recycler.holder.booking.service

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingService
import com.ralvevex.app10152.model.shop.productdetails.price.Price
import com.ralvevex.app10152.util.getBookingServiceDuration
import com.ralvevex.app10152.util.getBookingServiceFormattedPrice
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

abstract class BaseBookingServiceViewHolder(protected val root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val titleView: TextView by view(R.id.booking_service_title)
    protected val imageView: ImageView by view(R.id.booking_service_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    @CallSuper
    protected open fun fillData(bookingService: BookingService) {
        titleView.text = bookingService.title
        // Null and empty image strings both count as no image, which shows the placeholder and
        // starts no download. Otherwise the placeholder is hidden and imageView is handed to the
        // downloader.
        val hasImage = !bookingService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(bookingService.image, imageView)
        }
    }

    /**
     * An empty result is treated by subclasses as having no price to show.
     */
    protected fun getFormattedPrice(prices: List<Price>): String {
        val currency = menuController.currency
        return getBookingServiceFormattedPrice(currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        val context = root.context
        return getBookingServiceDuration(context, duration)
    }

    abstract fun bind(bookingService: BookingService, isSelected: Boolean)
}
