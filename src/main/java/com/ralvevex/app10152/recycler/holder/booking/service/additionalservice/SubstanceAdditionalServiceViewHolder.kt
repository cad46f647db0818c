/*
 * Fills an additional service into a tile with an image or placeholder, a title, an optional
 * price, a duration and a check mark. The check mark's background is tinted with the brand colour
 * once, at construction, because that colour comes from the controller and not from the item.
 * After that, bind only toggles the check mark's visibility. Placeholder and image visibility are
 * set on every bind, but a download starts only when the image string is non-null and non-empty.
 */
package com.ralvevex.app10152.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.AdditionalService
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)
    private val titleView = root.findViewById<TextView>(R.id.title)
    private val priceView = root.findViewById<TextView>(R.id.price)
    private val durationView = root.findViewById<TextView>(R.id.duration)

    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        val isImageAvailable = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!isImageAvailable)
        imageView.setVisible(isImageAvailable)
        if (isImageAvailable) {
            menuController.getImageDownloader().downloadArtyGeekImage(additionalService.image, imageView)
        }
        titleView.text = additionalService.name

        priceView.setVisible(additionalService.prices.isNotEmpty())
        // Reads back the visibility set just above, so price text is formatted only when the price
        // list is non-empty.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }

        durationView.text = getFormattedDuration(additionalService.duration)
        checkBox.setVisible(isSelected)
    }
}
