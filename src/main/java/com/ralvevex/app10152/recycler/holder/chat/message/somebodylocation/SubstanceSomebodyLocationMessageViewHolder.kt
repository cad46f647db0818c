/*
 * Binds another member's location message through the base holder, then recolours the bubble
 * drawable with the chat template's colour for other members' messages. That tint is the only way
 * this variant differs from the base.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class SubstanceSomebodyLocationMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodyLocationMessageViewHolder(root, menuController) {

    /**
     * Keeps the base signature and reaches the template through the menuController held by the
     * base.
     */
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Tinted after super.bind has set the bubble background.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
