/*
 * Blueberry-styled location row that tints the bubble with the brand colour, loads a map preview
 * image and adds a remove button. Both overrides call the base first, so the base background and
 * listeners are in place before the tint and the extra listener are added.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.getGoogleMapLink
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View,
                                           menuController: MenuController,
                                           onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv = root.findViewById<ImageView>(R.id.my_location_msg_map)
    private val removeMessageButton = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This runs after super.bind so that the tint lands on the background set up there.
        colorizeDrawable(messageContainer.background, menuController.brandColor)

        // The map preview is loaded from a link built for this location. If there is no location,
        // the placeholder replaces a previous message's map.
        val googleMapLink = model.location?.let { getGoogleMapLink(it) }
        menuController.imageDownloader.downloadSimpleImage(googleMapLink,
                R.drawable.image_placeholder, mapIv)
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        removeMessageButton.setOnClickListener {
            // adapterPosition is read when the button is tapped, not when the row is bound, so it
            // gives the row's position at that moment even if items moved since.
            onMessageItemClicked.removeMessage(chatMessage, adapterPosition)
        }
    }
}
