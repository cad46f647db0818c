/*
 * Styles the other-user file row by tinting its message container with the template's colour for
 * other members' messages.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root, menuController) {
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // This runs after super.bind has called setupMessageBackground on messageContainer, so the
        // tint goes on whatever background that call left.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
