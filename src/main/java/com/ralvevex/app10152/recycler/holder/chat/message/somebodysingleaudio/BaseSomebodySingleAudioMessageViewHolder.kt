/*
 * Binds another member's single-audio message. On each bind the AudioView gets a player taken from
 * the activity, is stopped, and gets the URL of the first attachment as its source. The owner
 * fills the avatar, the send time and the profile link. The play/pause listener is passed in by
 * the caller, so playback control lives outside the holder.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.MemberType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app10152.util.audioUrl
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.setupMessageBackground
import com.ralvevex.app10152.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

/**
 * Base holder for single-audio messages of other members. Subclasses call super.bind first and
 * then apply their own styling.
 */
abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    /**
     * Found once per holder; the Substance variant tints this view's background after bind.
     */
    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // A reused holder starts idle before its new source is set.
        audioView.setPlayer(ExoAudioPlayer.from(menuController.getActivity()))
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // With no attachment, getFirstAttachment gives null, and that null goes straight to
        // audioUrl.
        audioView.setPlayingFileSource(audioUrl(model.getFirstAttachment()?.fileName))
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // createdOn is epoch milliseconds shown as HH:mm in the device time zone, e.g. a message
        // sent at 1:05 pm shows "13:05".
        messageDate.text = getDefaultTime(model.createdOn)
        // Only CLIENT members have a profile to open.
        userLogo.setOnClickListener {
            // Reads the type when tapped, from the model captured at bind; a rebind replaces this
            // listener with one for the new message.
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
    }
}
