/*
 * Binds a chat message from another member that carries one video. It loads the owner's avatar and
 * the first attachment's thumbnail, shows the creation time and wires the click handlers.
 * Subclasses add styling by overriding bind and must call super.bind, since that call resets the
 * listeners to the row's current message.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo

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

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController) :
    RecyclerView.ViewHolder(root) {
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    /**
     * This class's bind leaves this view alone; the Substance subclass tints its background.
     */
    protected val videoContainer = root.findViewById<View>(R.id.preview_placeholder)
    protected val imageMessage = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // The row shows the thumbnail rather than the video file, and with no attachment a null
        // name is passed with the image placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(getFirstAttachment(model)?.thumbnail,
                R.drawable.image_placeholder, imageMessage)
        messageDate.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }

        imageMessage.setOnClickListener {
            // The attachment is looked up at click time and may be null, in which case both the
            // thumbnail and the file name are passed as null.
            val attachment = getFirstAttachment(model)

            menuController.navigationController.goVideoFullScreen(imageMessage, attachment?.thumbnail, attachment?.fileName)
        }
    }
}
