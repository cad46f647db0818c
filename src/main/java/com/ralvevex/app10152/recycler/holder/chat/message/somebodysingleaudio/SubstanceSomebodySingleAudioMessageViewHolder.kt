/*
 * Runs the base bind and then changes four things in order: the bubble tint, the animation, the
 * duration text colour and the play button colour.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio

import android.graphics.Color
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import com.ralvevex.app10152.view.audioplayer.AudioView

/**
 * Substance variant: the bubble takes the template colour of other members' messages, with the
 * white voice animation, duration and play button on it.
 */
class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        // Follows super.bind, whose setupMessageBackground call handles the bubble background this
        // tint is applied to.
        messageView.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Fixed white here, where the Blueberry variant uses the brand colour for its play button.
        audioView.setDurationViewTextColor(Color.WHITE)
        audioView.setPlayButtonColor(Color.WHITE)
    }
}
