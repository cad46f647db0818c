/*
 * Substance variant of the incoming single-image row: after the shared binding it tints the image
 * container's background drawable with the template's somebody-message color.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleImageMessageViewHolder(root, menuController) {
    private val containerImageMessage = root.findViewById<View>(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)

        // The tint is applied again on every bind, so a recycled row takes whatever color the
        // template returns now.
        containerImageMessage.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
