/*
 * Blueberry-themed variant of the user's own audio message row. After the base bind it tints the
 * background that the base just set with the brand colour, picks the white voice animation and
 * turns swiping off. Its listeners add a remove button alongside the base retry.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.swipe_layout)
    private val removeMessageButton = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // This must follow super.bind: the base sets the message background first, and this tints
        // whatever drawable that leaves on the container.
        val backgroundDrawable = messageView.getBackground()
        colorizeDrawable(backgroundDrawable, menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Swiping is disabled again on each bind, so the row cannot be swiped whatever state a
        // reused holder had.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // adapterPosition is read when the button is clicked, not at bind time. RecyclerView
        // reports NO_POSITION (-1) once the row has left the adapter, and that value is passed on
        // unchanged.
        removeMessageButton.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
