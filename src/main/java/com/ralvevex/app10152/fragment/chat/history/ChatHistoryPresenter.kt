/*
 * Fetches the conversation list through the menu controller's request manager and hands the result
 * or error back to the view. Chat registration and unregistration go straight to the notification
 * handler.
 */
package com.ralvevex.app10152.fragment.chat.history

import android.support.annotation.StringRes
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel

class ChatHistoryPresenter(private val view: ChatHistoryContract.View,
                           menuController: MenuController) : ChatHistoryContract.Presenter() {

    private val requestManager = menuController.requestManager
    private val notificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // The subscription is handed to addSubscription inherited from BasePresenter. Each outcome
        // goes to the view unchanged. On error the exception object is dropped, and only the
        // string resource id and message reach the view.
        addSubscription(requestManager.getConversations(object : ResponseSubscriber<MutableList<ChatConversationModel>>() {
            override fun onSuccess(response: MutableList<ChatConversationModel>) {
                view.onConversationsReceived(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onConversationsError(errorId, errorMsg)
            }
        }))
    }

    override fun registerChat(chatId: String?) {
        notificationHandler.registerChat(chatId)
    }

    override fun unregisterChat(chatId: String?) {
        notificationHandler.unregisterChat(chatId)
    }
}
