/*
 * Keeps the whole base bind and only restyles the player. It sets the grey animation and a
 * brand-coloured play button, leaving the bubble background as the base set it.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.view.audioplayer.AudioView

/**
 * Blueberry variant: the bubble stays light, so the grey voice animation and a brand play button
 * are used.
 */
class BlueberrySomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        // The colour is read on every bind, so a rebound holder follows the current brand colour.
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
