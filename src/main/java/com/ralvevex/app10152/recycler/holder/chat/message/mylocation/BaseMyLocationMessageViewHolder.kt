/*
 * Binds an outgoing location message into a list row: the shared bubble background, the address
 * text, the send status with its retry button, and the click handlers. Subclasses add their own
 * views by overriding bind and setListeners, and @CallSuper keeps this base work in the chain.
 * bind ends by calling setListeners, so each bind rewires the clicks to the message just bound. A
 * tap on the bubble goes out on the event bus to open a map, and retry goes back to the adapter's
 * callback.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mylocation

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app10152.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    /**
     * These views are looked up once per holder and reused for every message bound to it, so each
     * layout given to a subclass must contain all four ids.
     */
    protected val messageContainer = root.findViewById<View>(R.id.location_message_container)
    protected val addressTv = root.findViewById<TextView>(R.id.address_tv)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    protected val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // Clearing first matters because holders are recycled: a message with no location would
        // otherwise keep showing the address of the message bound here before.
        addressTv.text = null
        model.location?.let {
            addressTv.text = it.address
        }
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)
        // Listeners are set again on each bind because every closure captures this model, and an
        // old one would act on the message previously bound to this row.
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(chatMessage: ChatMessage) {
        // A tap posts an OpenMapEvent on the default EventBus. Nothing is posted when the location
        // or its coordinates are null.
        messageContainer.setOnClickListener {
            chatMessage.location?.let {
                it.coordinates?.let { coordinates ->
                    EventBus.getDefault().post(OpenMapEvent(coordinates))
                }
            }
        }
        retryButton.setOnClickListener {
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }
}
