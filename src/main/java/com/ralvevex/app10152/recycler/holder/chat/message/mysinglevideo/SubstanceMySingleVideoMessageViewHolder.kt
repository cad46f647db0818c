/*
 * Extends the sent-video row with the sender's avatar. The base binding first sets the flipper,
 * thumbnail, status and listeners. Then bind loads model.owner.imageName into userLogo, with a
 * placeholder user image.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(root: View,
                                          menuController: MenuController,
                                          onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {
    
    private val userLogo: ImageView = root.findViewById(R.id.user_logo) as ImageView
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This runs on every bind, so a recycled holder's userLogo is requested again for the
        // current owner.
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
    }
}
