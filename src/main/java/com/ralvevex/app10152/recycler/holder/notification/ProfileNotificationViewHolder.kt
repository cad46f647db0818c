/*
 * Binds a profile notification row: the actor's avatar, full name, action text and a relative
 * time. Every view is set on each bind, so recycled rows show nothing from earlier models.
 */
package com.ralvevex.app10152.recycler.holder.notification

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app10152.model.account.mynotoficationmodel.fullName
import com.ralvevex.app10152.util.getRelativeTime
import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View,
                                    private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView = root.findViewById<CircleImageView>(R.id.profile_user_avatar)
    private val userFullNameView = root.findViewById<TextView>(R.id.profile_user_full_name)
    private val actionDescriptionView = root.findViewById<TextView>(R.id.profile_action_description)
    private val actionTimeView = root.findViewById<TextView>(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        val userAvatarName = model.userAvatarName
        // Null and empty names both take the else branch, which sets a fixed user placeholder
        // without calling the downloader.
        if (!userAvatarName.isNullOrEmpty()) {
            // The check above rules out null, so the !! does not throw.
            menuController.imageDownloader.downloadArtyGeekImage(userAvatarName!!,
                    R.drawable.image_placeholder, userAvatarView)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }

        // The name comes from the model's fullName extension, not from a single field.
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        // The action time is turned into display text by the getRelativeTime extension.
        actionTimeView.text = model.actionTime.getRelativeTime()
    }
}
