/*
 * Shows a chat message sent by another member: a themed bubble, the sender's avatar, the message
 * text and time, and a tap handler on the avatar. bind takes colors, the template and the image
 * downloader from the MenuController and fills every view from the ChatMessage. It then rebinds
 * the avatar listener, so each call resets the state an earlier message left in a recycled row.
 */
package com.ralvevex.app10152.recycler.holder.chat.message

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.MemberType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.extension.android.isVisible
import com.ralvevex.app10152.util.setupMessageBackground
import com.ralvevex.app10152.util.extension.android.colorizeDrawable

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTextView = root.findViewById<View>(R.id.message) as TextView
    private val messageContainer = root.findViewById<View>(R.id.message_container)
    private val userPhotoCardView = root.findViewById<View>(R.id.user_photo_card_view) as CardView
    private val messageDate = root.findViewById<View>(R.id.message_date) as TextView

    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Background setup runs before the colorize call below, so the template color tints the
        // drawable the container holds once setup is done.
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, userPhotoCardView, false)
        messageContainer.background.colorizeDrawable(menuController.getMainTemplate().getChatRoomSomebodyMessageBackgroundColor(menuController))

        menuController.imageDownloader
            .downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)

        val body = model.body
        // An empty body hides the text view, and the text is only written when the body is
        // non-empty.
        messageTextView.isVisible = body.isNotEmpty()
        if (messageTextView.isVisible) {
            messageTextView.text = body
        }
        messageDate.text = getDefaultTime(model.createdOn)

        // Listeners are attached again on every bind so the click closure captures this model
        // rather than one from an earlier binding of the same holder.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val member = model.owner
            // Only CLIENT members open a profile, using their id. A tap on the avatar of any other
            // member type does nothing.
            when (member.memberType) {
                MemberType.CLIENT -> {
                    menuController.getNavigationController().goProfile(member.id)
                }
                else -> {
                }
            }
        }
    }
}
