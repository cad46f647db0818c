/*
 * Variant of the current user's single-file message holder that tints the bubble with the brand
 * color and wires a remove button. The row sits inside a SwipeLayout whose swiping is kept off.
 */
package com.ralvevex.app10152.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.fragment.chat.room.BackgroundType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View,
                                             menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageButton: FrameLayout = root.findViewById(R.id.remove_message_button)
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // Tinting runs after super.bind so it follows the base background setup.
        messageView.background.colorizeDrawable(menuController.brandColor)
        // This is reset on each bind because a recycled holder keeps whatever swipe state an
        // earlier binding left.
        swipeLayout.isSwipeEnabled = false
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read when the button is tapped, so the callback gets the row's
        // current position. It is RecyclerView.NO_POSITION if the holder no longer maps to an
        // adapter item.
        removeMessageButton.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
