/*
 * Fills one staff row of a booking: a circular avatar, a name and a comment. The image goes
 * through the shared MenuController's downloader, which is why the holder keeps that controller.
 */
package com.ralvevex.app10152.recycler.holder.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val staffImage = root.findViewById<CircleImageView>(R.id.staff_image)
    private val staffUserName = root.findViewById<TextView>(R.id.staff_user_name)
    private val staffComment = root.findViewById<TextView>(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        // The image request gets a fixed placeholder drawable and the target CircleImageView, so
        // what is shown before or instead of the image is always this drawable.
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, R.drawable.image_placeholder, staffImage)
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
