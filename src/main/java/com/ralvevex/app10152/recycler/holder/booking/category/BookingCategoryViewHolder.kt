/*
 * Binds a booking category row. It always sets the title and shows either the category image or a
 * placeholder. The image is fetched through the downloader taken from the MenuController passed to
 * the constructor.
 */
package com.ralvevex.app10152.recycler.holder.booking.category

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.BookingCategory
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) :
    RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title
        // A null image and an empty image both count as having no image.
        val hasImage = bookingCategory.image.isNullOrEmpty().not()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        // Without an image, only the placeholder is shown and no download is started.
        if (hasImage) {
            menuController.getImageDownloader().downloadArtyGeekImage(bookingCategory.image, imageView)
        }
    }
}
