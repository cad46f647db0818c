/*
 * Shows a person's image and full name and turns a row tap into onCreateConversationClicked with
 * that model. The listener comes from ChatSearchAdapter and stays the same for the life of the
 * holder.
 */
package com.ralvevex.app10152.recycler.holder.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.fullName
import com.ralvevex.app10152.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found person without a conversation yet; a tap starts one.
 */
class ChatSearchUserViewHolder(itemView: View, private val menuController: MenuController,
                               private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(itemView) {

    private val userLogo: ImageView = itemView.findViewById(R.id.user_logo)
    private val userName: TextView = itemView.findViewById(R.id.user_name)

    fun bind(model: NewUserConversationModel) {
        // The image is requested on every bind, with placeholder_user_image handed to the
        // downloader too.
        menuController.imageDownloader.downloadArtyGeekImage(model.imageName, R.drawable.placeholder_user_image, userLogo)
        userName.text = model.fullName
        // The listener is set again on each bind, so a recycled holder sends the model it now
        // shows.
        itemView.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(model) }
    }
}
