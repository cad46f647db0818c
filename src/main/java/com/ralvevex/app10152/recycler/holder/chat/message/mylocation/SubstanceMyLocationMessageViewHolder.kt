/*
 * Substance-styled location row that adds the sender's avatar and a brand-coloured location icon
 * to the base binding, and keeps the base listeners as they are.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class SubstanceMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val locationIcon = root.findViewById<ImageView>(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The avatar is loaded again on each bind from the owner's image name, with a placeholder
        // given to the downloader, because a recycled holder may have shown another sender before.
        menuController.imageDownloader
                .downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // The icon's current drawable is tinted with the brand colour on each bind.
        colorizeDrawable(locationIcon.drawable, menuController.brandColor)
    }

}
