package com.ralvevex.app10152.recycler.holder.chat

import android.view.View
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found conversation, shown like a chat history row; a tap goes to the listener.
 */
class ChatSearchConversationViewHolder(itemView: View, menuController: MenuController,
                                       private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : ChatHistoryViewHolder(itemView, menuController) {

    override fun onConversationClicked(model: ChatConversationModel) {
        onSendMessageClickListener.onOpenConversationClicked(model)
    }
}
