/*
 * Fills the parts of another member's location bubble that all its designs share: background for
 * the given BackgroundType, owner image, address and time, then the tap handlers. A bubble tap
 * posts OpenMapEvent on the default EventBus, so opening the map is left to whichever subscriber
 * receives it. The views are protected so subclasses can add content after calling super.bind.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation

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
import com.ralvevex.app10152.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app10152.util.getDefaultTime
import com.ralvevex.app10152.util.setupMessageBackground
import org.greenrobot.eventbus.EventBus

/**
 * Shared binding for location messages of other members. Subclasses must call super in bind.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        menuController.imageDownloader.downloadArtyGeekImage(model.owner.imageName, R.drawable.placeholder_user_image, userLogo)
        // A message with no location sets the address text to null.
        addressTv.text = model.location?.address
        messageDate.text = getDefaultTime(model.createdOn)
        // Listeners are set again on every bind, so a recycled holder acts on the message it shows
        // now.
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        messageContainer.setOnClickListener {
            // Without a location or coordinates, a tap posts nothing.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
        // Only CLIENT members have a profile to open.
        userLogo.setOnClickListener {
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
    }
}
