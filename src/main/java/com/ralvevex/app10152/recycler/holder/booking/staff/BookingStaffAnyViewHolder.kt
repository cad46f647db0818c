/*
 * Staff row with no per-item data: its image background is tinted once with the menu controller's
 * brand color when the holder is created, and selection is drawn by the base bind.
 */
package com.ralvevex.app10152.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app10152.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }

}
