/*
 * Gives the chat room screen its Blueberry layout, styles the toolbar and status bar from the menu
 * controller and sets the message input hint. New instances get the conversation packed into their
 * arguments by the base class helper.
 */
package com.ralvevex.app10152.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // The non-null assertion throws if this runs before the fragment's view exists, so
        // initToolbar must only be called after the view is created. The status bar is found by id
        // here rather than through a property.
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_blueberry

    companion object {
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            val fragment = BlueberryChatRoomFragment()
            fragment.arguments = BaseChatRoomFragment.getChatConversationArgBundle(conversationData)
            return fragment
        }
    }
}
