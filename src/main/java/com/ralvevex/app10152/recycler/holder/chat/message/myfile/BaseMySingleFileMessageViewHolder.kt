/*
 * Shared base for holders that show a single-file message sent by the current user. bind styles
 * the bubble and shows the first attachment's display name. It then lets ChatMessageStatusHelper
 * set the time and retry-button state using the brand color, and attaches listeners last.
 * Subclasses extend bind and setListeners. The CallSuper annotations make them call the base
 * versions so this shared setup still runs.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.myfile

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app10152.util.downloadUrl
import com.ralvevex.app10152.util.fileUrl
import com.ralvevex.app10152.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(root: View,
                                                 protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val fileNameView = root.findViewById<TextView>(R.id.file_name)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(
            menuController, messageBackgroundType, messageView, true
        )
        // With no attachment the text is set to null, which a TextView shows as empty.
        fileNameView.text = getFirstAttachment(model)?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.getBrandColor())
        setListeners(model)
    }

    /**
     * This is called from bind, so listeners that subclasses add in overrides are also rebound
     * each time the holder is reused.
     */
    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // Tapping downloads the first attachment; nothing happens when it or its file name is
        // absent.
        messageView.setOnClickListener {
            val attachment = getFirstAttachment(model)
            // The first attachment is read again at tap time rather than cached at bind time. The
            // file name builds the URL, while the display name only labels the download.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            downloadUrl(menuController, attachment?.displayName, fileUrl(fileName))
        }
        // Retry is passed to the adapter's callback with the whole message.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
