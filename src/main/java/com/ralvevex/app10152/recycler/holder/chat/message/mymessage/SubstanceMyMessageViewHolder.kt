/*
 * Substance-styled text row with the sender's avatar and a menu-style edit button that is shown
 * only for the selected message. Selection comes in through bind's isSelected and is mirrored in
 * the edit button's visibility. selectMessage reads that visibility to choose between selecting
 * this row and clearing the selection.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val editMessageButton = root.findViewById<SubstanceMenuView>(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader
                .downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // isSelected true shows the button. Its text and icon are set again on each bind.
        editMessageButton.setVisible(isSelected)
        editMessageButton.setText(R.string.EDIT)
        editMessageButton.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // The text and the whole row share the same handler, so a tap on either toggles the
        // selection.
        messageTextView.setOnClickListener {
            selectMessage()
        }
        root.setOnClickListener {
            selectMessage()
        }
        editMessageButton.setOnClickListener {
            // The button is hidden at once, and the callback gets the message along with its
            // current position.
            editMessageButton.setVisible(false)
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    // A visible edit button means this message is already selected, so -1 clears the selection
    private fun selectMessage() {
        // For example, a row at position 4 with its button hidden sends 4. Once it is rebound as
        // selected and the button is visible, the next tap sends -1.
        onMessageItemClicked.selectMessage(if (editMessageButton.isVisible()) {
            -1
        } else {
            adapterPosition
        })
    }
}
