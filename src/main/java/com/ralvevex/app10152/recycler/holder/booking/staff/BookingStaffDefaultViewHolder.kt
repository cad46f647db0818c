/*
 * Staff row showing a staff member's photo and name plus the base selection marker; bind updates
 * the marker first, then chooses between a local placeholder and a downloaded image.
 */
package com.ralvevex.app10152.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.booking.Staff
import com.ralvevex.app10152.util.extension.android.view
import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View,
                                    private val menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        // A null or empty image uses the user placeholder directly; otherwise the downloader is
        // given a different placeholder for the load.
        if (staff.image.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            // The non-null assertion holds because the check above already excluded null.
            menuController.imageDownloader.downloadArtyGeekImage(staff.image!!,
                                                                    R.drawable.image_placeholder,
                                                                    imageView)
        }
        nameView.text = staff.name
    }

}
