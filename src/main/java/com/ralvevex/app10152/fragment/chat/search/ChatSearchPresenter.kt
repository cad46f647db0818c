/*
 * Sends chat search requests through the request manager and reports the results to the view.
 * New-user searches go out at once. Conversation searches are debounced: each call cancels the
 * pending runnable and posts a new one on a Handler 300 ms later, so only the last call in that
 * window reaches the network. Every request is registered with addSubscription, and its callbacks
 * pass the caller's isPagination flag back to the view unchanged.
 */
package com.ralvevex.app10152.fragment.chat.search

import android.os.Handler
import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel

import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View, menuController: MenuController) : ChatSearchContract.Presenter() {

    companion object {
        /**
         * Debounce window in milliseconds; it is converted to Long when posted.
         */
        private const val DELAY_MILLIS = 300
    }

    private val requestManager: RequestManager = menuController.getRequestManager()
    /**
     * Handler() with no argument binds to the looper of the thread that builds the presenter, so
     * the delayed searches run on that thread.
     */
    private val callHandler = Handler()

    /**
     * Holds the last posted conversation search so the next call can remove it. It stays set after
     * running, and removing a runnable that has already run has no effect.
     */
    private var currentCallRunnable: Runnable? = null

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        // The old runnable must be removed before currentCallRunnable is overwritten, or it could
        // no longer be cancelled. For example, calls at 0 ms and 200 ms produce a single request
        // at 500 ms.
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { runnable ->
            callHandler.removeCallbacks(runnable)
        }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable {
            performSearchConversation(query, conversationId, count, isPagination)
        }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        addSubscription(requestManager.getChatSearchNewUser(query, clientId, count,
                object : ResponseSubscriber<PaginationResponse<NewUserConversationModel>>() {

            override fun onSuccess(searchResponse: PaginationResponse<NewUserConversationModel>) {
                Timber.d("searchUser, onSuccess")
                view.hideLoading()
                view.onSearchNewUserSuccess(searchResponse, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("searchUser, onError")
                view.hideLoading()
                view.onSearchNewUserError(errorId, errorMsg)
            }
        }))
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        addSubscription(requestManager.getChatSearchResult(query, conversationId, count,
                object : ResponseSubscriber<PaginationResponse<ChatConversationModel>>() {

            // Unlike the error path and the new-user success path, this callback does not call
            // hideLoading.
            override fun onSuccess(response: PaginationResponse<ChatConversationModel>) {
                view.onSearchConversationSuccess(response, isPagination)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("searchUser, onError")
                view.hideLoading()
                view.onSearchConversationError(errorId, errorMsg)
            }
        }))
    }
}
