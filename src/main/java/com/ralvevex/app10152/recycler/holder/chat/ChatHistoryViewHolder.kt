/*
 * Fills a conversation row and keeps the bound model in conversation, so receiveNewMessage can
 * change it and bind again. The title comes from existedChatRoomWithUser, with the SUPPORT string
 * passed in. The image comes from the first member. onConversationClicked is the one open hook:
 * subclasses change where a tap leads.
 */
package com.ralvevex.app10152.recycler.holder.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.getLastMessageChatHistory

/**
 * A conversation row: the other member's photo and name (or the support title), the last message
 * with its time and the count of new messages. A tap opens the conversation.
 */
open class ChatHistoryViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val userLogo: ImageView = itemView.findViewById(R.id.user_logo)
    private val userName: TextView = itemView.findViewById(R.id.user_name)
    private val lastMessage: TextView = itemView.findViewById(R.id.message)
    private val messageDate: TextView = itemView.findViewById(R.id.message_date)
    private val newMessagesCount: TextView = itemView.findViewById(R.id.count)
    /**
     * Set by bind; calling receiveNewMessage before any bind throws, because the lateinit property
     * is not yet set.
     */
    private lateinit var conversation: ChatConversationModel

    fun bind(model: ChatConversationModel) {
        conversation = model
        val context = itemView.context
        userName.text = existedChatRoomWithUser(model, context.getString(R.string.SUPPORT)).title
        // A conversation with no members passes a null image name along with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(model.members.firstOrNull()?.imageName,
                R.drawable.placeholder_user_image, userLogo)
        val message = model.lastMessage
        // Both texts are set to empty when there is no last message, so a recycled row does not
        // keep another conversation's text.
        lastMessage.text = if (message != null) getLastMessageChatHistory(model, context) else ""
        messageDate.text = if (message != null) getDefaultTime(message.createdOn) else ""
        newMessagesCount.isVisible = model.amountOfNewMessages > 0
        // The text is set even when the badge is hidden: a count of 0 hides it, and 3 shows "3".
        newMessagesCount.text = model.amountOfNewMessages.toString()
        itemView.setOnClickListener { onConversationClicked(conversation) }
    }

    /**
     * A message from another member counts as one more new message.
     */
    fun receiveNewMessage(message: ChatMessage) {
        // Changes the bound model object itself, not a copy.
        conversation.lastMessage = message
        if (!message.isOwn) {
            conversation.amountOfNewMessages++
        }
        // Binding again redraws the message, the time and the badge from the updated model.
        bind(conversation)
    }

    protected open fun onConversationClicked(model: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(model)
    }
}
