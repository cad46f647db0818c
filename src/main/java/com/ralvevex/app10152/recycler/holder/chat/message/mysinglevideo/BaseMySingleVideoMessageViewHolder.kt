/*
 * Binds a chat row for a video the current user sent. The row has a thumbnail, a date with send
 * status, a retry button and a flipper that switches between upload progress and play. bind sets
 * the flipper, thumbnail and status, then calls setListeners, which subclasses extend. Both are
 * @CallSuper, so overrides must call the base version or the shared views stay unset.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                          protected val menuController: MenuController,
                                          protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {
    
    companion object {
        /**
         * These are child indexes for loadingViewFlipper.displayedChild, so they follow the order
         * of the flipper's children in the layout.
         */
        private const val LOADING_CHILD = 1
        private const val PLAY_CHILD = 0
    }
    
    protected val messageImageView: SelectableRoundedImageView = root.findViewById(R.id.image_message) as SelectableRoundedImageView
    
    protected val messageDate: TextView = root.findViewById(R.id.message_date) as TextView
    private val retryButton: ImageView = root.findViewById(R.id.retry_button) as ImageView
    private val loadingViewFlipper: ViewFlipper = root.findViewById(R.id.loading_view_flipper) as ViewFlipper
    
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // With isUploading = true the flipper shows child 1, the loading view. With false it shows
        // child 0.
        loadingViewFlipper.displayedChild = if(isUploading) LOADING_CHILD else PLAY_CHILD
        // A thumbnail is downloaded only when the message has no attachmentModel but does have
        // attachments. Otherwise the drawable is cleared, so a recycled holder keeps no earlier
        // picture.
        if (model.attachmentModel == null && model.attachments != null) {
            menuController.imageDownloader.downloadArtyGeekImage(model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder, messageImageView)
        } else {
            messageImageView.setImageDrawable(null)
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.getBrandColor())
        // Listeners are reset on every bind so their lambdas capture this model, not the message a
        // recycled holder showed before.
        setListeners(model)
    }
    
    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        messageImageView.setOnClickListener { menuController.navigationController
                .goVideoFullScreen(messageImageView, model.getFirstAttachment()?.thumbnail, model.getFirstAttachment()?.fileName) }
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
