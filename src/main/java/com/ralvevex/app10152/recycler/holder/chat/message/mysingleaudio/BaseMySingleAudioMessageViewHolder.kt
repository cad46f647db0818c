/*
 * Binds one of the user's own audio messages into a recycled chat row, and themed subclasses build
 * on it. A bind takes a player from the menu controller's activity and resets the audio view. It
 * then applies the message background, wires play/pause, points the view at the first attachment's
 * audio URL, fills the date and send status, and finally calls initListeners. Subclasses override
 * bind and initListeners, call the base version first as the CallSuper contract requires, and then
 * add their own styling and buttons.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio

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
import com.ralvevex.app10152.util.audioUrl
import com.ralvevex.app10152.util.setupMessageBackground
import com.ralvevex.app10152.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)
    private val retryButton = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // This runs for every message the holder shows, so the player, listener, source and status
        // are set again for each row rather than kept from an earlier one.
        val player = ExoAudioPlayer.from(menuController.getActivity())
        audioView.setPlayer(player)
        // The view is stopped after the player is attached and before its source is replaced, so a
        // reused holder starts each message from a stopped state.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        val firstAttachment = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // With no first attachment or file name yet (still uploading), the source is cleared.
        audioView.setPlayingFileSource(audioUrl(firstAttachment?.fileName))
        ChatMessageStatusHelper.initStatus(model, messageDate, retryButton, menuController.brandColor)

        // This runs last, after the status views are set, and is the hook that subclasses extend
        // with their own buttons.
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // The lambda holds this bind's message, so a recycled row retries the message it shows
        // now, not an earlier one.
        retryButton.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
