/*
 * Blueberry variant of the incoming single-video row: setupImageMsgBackground styles the thumbnail
 * view for the given BackgroundType before the shared binding loads the avatar, thumbnail and time
 * and sets the listeners.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
