/*
 * Binds an outgoing text message into a list row: the bubble background, the text, and the send
 * status with a retry button. bind and initListeners are @CallSuper hooks that styled subclasses
 * extend. bind ends by calling initListeners, so each bind points the clicks at the message just
 * bound.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mymessage

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app10152.util.setupMessageBackground
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.extension.android.setVisible

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageTextView = root.findViewById<TextView>(R.id.message_text)
    protected val messageDate = root.findViewById<TextView>(R.id.message_status)
    /**
     * Private, so only this base class wires the retry button, and subclasses cannot replace its
     * handler.
     */
    private val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        // Here the text view itself carries the bubble background, and subclasses tint that same
        // view.
        setupMessageBackground(menuController, backgroundType, messageTextView, true)
        val messageText = model.body
        // An empty body hides the text view, and a body such as "Hi" shows it. Text is only set
        // when the view is shown, so a hidden view may keep old text, but that text is not
        // visible.
        messageTextView.setVisible(messageText.isNotEmpty())
        if (messageTextView.isVisible()) {
            messageTextView.text = messageText
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        // Rewired on each bind, since the retry closure captures this model.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        retryButton.setOnClickListener {
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }
}
