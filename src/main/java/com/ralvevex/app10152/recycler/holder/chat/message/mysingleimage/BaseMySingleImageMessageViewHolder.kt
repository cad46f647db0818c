/*
 * Binds one of the user's own single-image messages into a recycled chat row, and themed
 * subclasses extend it. bind shows the loader while uploading and then takes one of two sources: a
 * local attachment model's file URI, which returns early, or a download of the first attachment's
 * file name. Both paths end with the date and status setup and with setListeners, which opens the
 * image full screen on tap and retries on the retry button.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysingleimage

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
import com.ralvevex.app10152.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertions make construction throw NullPointerException if the inflated layout
     * lacks any of these views, rather than failing later in bind.
     */
    protected val messageImageView: SelectableRoundedImageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDate: TextView = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryButton: ImageView = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView: View = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // On each bind the loader is visible only while isUploading is true and hidden otherwise.
        loadingView.setVisible(isUploading)
        val attachmentModel = model.attachmentModel
        // When a local attachment model exists, its file URI is shown directly and no download
        // starts. The early return keeps the download path below from also running.
        if (attachmentModel != null) {
            messageImageView.setImageURI(attachmentModel.fileUri)
            ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
            setListeners(model)
            return
        }
        // Without a local model, the first attachment's file name is downloaded with the image
        // placeholder. With no attachment, nothing is loaded into the view.
        val firstAttachment = model.getFirstAttachment()
        if (firstAttachment != null) {
            menuController.imageDownloader.downloadArtyGeekImage(firstAttachment.fileName, R.drawable.image_placeholder, messageImageView)
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageImageView.setOnClickListener {
            // The file name is looked up at tap time from the message bound here, and it is null
            // when that message has no attachment.
            menuController.navigationController.goImageFullScreen(messageImageView, model.getFirstAttachment()?.fileName)
        }
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
