/*
 * Variant of the current user's single-file message holder that adds the sender's avatar. It
 * reuses the base class for the background, file name, status and listeners.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(root: View,
                                             menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // The avatar loads after super.bind from the message owner's image name, and the
        // placeholder drawable is passed along for the image view.
        menuController.imageDownloader
            .downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
    }
}
