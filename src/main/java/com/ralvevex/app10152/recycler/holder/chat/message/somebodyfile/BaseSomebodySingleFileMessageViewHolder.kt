/*
 * Binds a chat row for a single file sent by someone else. It fills in the container background,
 * sender avatar, file name and time, then adds click handlers. bind fills the views and calls
 * setListeners. Both are @CallSuper, and subclasses add their styling after calling the base bind.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app10152.util.setupMessageBackground
import com.ralvevex.app10152.util.downloadUrl
import com.ralvevex.app10152.util.fileUrl
import com.ralvevex.app10152.util.getDefaultTime

abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {
    
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val messageDate: TextView = root.findViewById(R.id.message_date) as TextView
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo) as ImageView
    protected val folderIcon: ImageView = root.findViewById(R.id.folder_icon) as ImageView
    private val fileNameView: TextView = root.findViewById(R.id.file_name) as TextView
    
    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // If getFirstAttachment() returns null, the name becomes null and the view shows no text.
        fileNameView.text = model.getFirstAttachment()?.displayName
        messageDate.text = model.createdOn.getDefaultTime()
        setListeners(model)
    }
    
    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // The attachment is looked up at click time. Its display name and the URL that fileUrl
        // builds from its fileName are passed to downloadUrl.
        messageContainer.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            downloadUrl(menuController, firstAttachment?.displayName, fileUrl(firstAttachment?.fileName))
        }
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only owners of MemberType.CLIENT open a profile. Tapping any other owner's avatar
            // does nothing.
            if(owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
