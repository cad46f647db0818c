/*
 * Styles the other-user file row by tinting the folder icon with the brand colour, once the base
 * bind has filled the row.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The icon is tinted on every bind, after super.bind, so each reuse gets the current brand
        // colour.
        folderIcon.drawable.colorizeDrawable(menuController.getBrandColor())
    }
}
