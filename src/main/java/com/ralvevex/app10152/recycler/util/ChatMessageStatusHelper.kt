/*
 * Binds a chat message's delivery status to its row views. An unsent message shows a retry button
 * in place of the timestamp. Any other status shows the formatted creation time, with a status
 * mark drawn at the start of the date text.
 */
package com.ralvevex.app10152.recycler.util

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.util.extension.android.setVisible

object ChatMessageStatusHelper {

    /**
     * Retry button and date are toggled as a pair, so exactly one of them is visible. Only the
     * path for messages that are not unsent fills in the text and the icon.
     */
    fun initStatus(model: ChatMessage, messageDate: TextView,
                   retryButton: ImageView, brandColor: Int) {
        val status = model.status
        if (status === MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * The else branch clears all four compound drawables, including for a null status, so a mark
     * set for an earlier status does not stay on a rebound view.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SEEN -> {
                // The seen mark is loaded as a Drawable object rather than passed by resource id,
                // so it can be colorized with brandColor before it is attached.
                val seenMark = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                colorizeDrawable(seenMark, brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(seenMark, null, null, null)
            }
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
