/*
 * Defines how the chat search screen and its presenter talk to each other. The view receives paged
 * results or errors for two kinds of search: new users and existing conversations. The presenter
 * offers one request method for each kind. Each success callback carries an isPagination flag next
 * to the page of results.
 */
package com.ralvevex.app10152.fragment.chat.search

import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    /**
     * Besides the search callbacks, the view must handle pull-to-refresh, send-message clicks from
     * ChatSearchAdapter and the drawer option.
     */
    interface View : BasePaginationListView,
                     SwipeRefreshLayout.OnRefreshListener,
                     ChatSearchAdapter.OnSendMessageClickListener,
                     OnDrawerOptionEnabled {

        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)

        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)

        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)

        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)

        /**
         * Unlike searchNewUsers, the query here may be null.
         */
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)
    }
}
