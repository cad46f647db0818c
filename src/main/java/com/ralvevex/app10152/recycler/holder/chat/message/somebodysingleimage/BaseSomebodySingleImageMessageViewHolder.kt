/*
 * Binds a chat message from another member that carries one image. It loads the owner's avatar and
 * the first attachment into the row, shows the creation time and wires the click handlers.
 * Subclasses add styling by overriding bind and must call super.bind, because that call also
 * replaces the click listeners so a recycled row acts on the message it now shows.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage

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
import com.ralvevex.app10152.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleImageMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val imageView = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // getFirstAttachment may return null, and the safe call then passes a null file name
        // together with the image placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(getFirstAttachment(model)?.fileName, R.drawable.image_placeholder, imageView)
        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            // Avatar taps open a profile only for CLIENT members, and taps on other member types
            // do nothing.
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }

        imageView.setOnClickListener {
            menuController.navigationController.goImageFullScreen(imageView, getFirstAttachment(model)?.fileName)
        }
    }
}
