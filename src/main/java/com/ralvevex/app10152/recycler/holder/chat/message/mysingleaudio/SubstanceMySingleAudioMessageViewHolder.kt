/*
 * Substance-themed variant of the user's own audio message row. After the base bind it loads the
 * owner's avatar and restyles the audio view with the primary text colour for the duration, the
 * grey voice animation and a brand-coloured play button. It adds no listeners beyond the base
 * retry.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(
        root: View,
        menuController: MenuController,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
) : BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // Loads the owner's image by name into userLogo, with the user placeholder drawable passed
        // along.
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        audioView.setDurationViewTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary_substance))
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        // This styling is applied again on every bind after the base work, because a reused holder
        // goes through bind once for each message it shows.
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
