/*
 * Gives the chat room a collapsing substance toolbar on top of BaseChatRoomFragment. It supplies
 * the layout, title handling and toolbar setup, and gives the message field equal padding on all
 * four sides.
 */
package com.ralvevex.app10152.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.initSubstanceToolbar
import com.ralvevex.app10152.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutResId() = R.layout.fragment_chat_room_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        // Connects the substance toolbar layout to the base toolbar through the menu controller.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup must run first, because messageEdit and the toolbar are used right after
        // it.
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // Uses one dimension for all four sides, so the padding is the same on every edge.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }

    companion object {

        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment {
            val fragment = SubstanceChatRoomFragment()
            // Uses the base class's argument bundle, so the base fragment can read the
            // conversation data back in the same format.
            fragment.arguments = BaseChatRoomFragment.getChatConversationArgBundle(conversationData)
            return fragment
        }
    }
}
