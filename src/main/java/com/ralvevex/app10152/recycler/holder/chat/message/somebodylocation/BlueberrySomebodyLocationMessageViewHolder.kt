/*
 * Adds a map image to the shared location bubble: after the base bind has filled the address, time
 * and listeners, it loads a picture from the link built by getGoogleMapLink.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.getGoogleMapLink

/**
 * Shows a map preview of the location.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv = root.findViewById<ImageView>(R.id.somebody_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // With no location a null link is passed, together with image_placeholder for the image
        // view.
        menuController.imageDownloader.downloadSimpleImage(model.location?.let { getGoogleMapLink(it) }, R.drawable.image_placeholder, mapIv)
    }
}
