/*
 * Defines how the chat history screen and its presenter talk to each other. The view is also a
 * swipe-refresh and drawer-option listener and receives conversations or an error. The presenter
 * fetches the history and registers or unregisters chats.
 */
package com.ralvevex.app10152.fragment.chat.history

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
        OnDrawerOptionEnabled {
        fun onConversationsReceived(conversations: MutableList<ChatConversationModel>)
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestChatHistory()
        abstract fun registerChat(chatId: String?)
        abstract fun unregisterChat(chatId: String?)
    }
}
