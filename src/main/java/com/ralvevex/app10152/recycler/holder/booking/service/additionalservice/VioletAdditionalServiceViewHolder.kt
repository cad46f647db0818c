/*
 * Fills an additional service into a row with an image or placeholder, a title, an optional price
 * and a duration. Selection is marked through the whole row's background colour. A download starts
 * only for a non-empty image string, and price text is written only when prices exist. The
 * background is set on every bind, using the selected colour from resources or white otherwise, so
 * a recycled row never keeps the previous item's state.
 */
package com.ralvevex.app10152.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val titleView = root.findViewById<TextView>(R.id.additional_service_title)
    private val priceView = root.findViewById<TextView>(R.id.additional_service_price)
    private val durationView = root.findViewById<TextView>(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        val isImageAvailable = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!isImageAvailable)
        imageView.setVisible(isImageAvailable)
        // The image string reaches the downloader only after the null-or-empty check, so this call
        // never passes it an empty value.
        if (isImageAvailable) {
            menuController.getImageDownloader().downloadArtyGeekImage(additionalService.image, imageView)
        }
        titleView.text = additionalService.name

        priceView.setVisible(additionalService.prices.isNotEmpty())
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }

        durationView.text = getFormattedDuration(additionalService.duration)
        root.setBackgroundColor(if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected) else Color.WHITE)
    }
}
