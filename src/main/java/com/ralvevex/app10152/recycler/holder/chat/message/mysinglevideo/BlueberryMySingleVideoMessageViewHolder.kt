/*
 * Adds a swipe layout and a remove button to the sent-video row. Swiping is switched off on every
 * bind, and the image gets its background after the base binding. The remove button reports the
 * message together with its position.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                          menuController: MenuController,
                                          onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {
    
    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout) as SwipeLayout
    private val removeButton: View = root.findViewById(R.id.remove_message_button)
    
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // This is set on every bind so each row of this kind has swiping off, whatever state a
        // recycled holder carried.
        swipeLayout.setSwipeEnabled(false)
        setupImageMsgBackground(menuController, messageImageView, messageBackgroundType, true)
    }
    
    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read when the button is clicked, not at bind time, so it reflects
        // rows inserted or removed since then.
        removeButton.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
