/*
 * Defines how the chat room screen and its presenter talk to each other. The view handles picker
 * clicks, swipe refresh, message actions and drawer options. It receives callbacks for the admin
 * conversation, message pages, unsent messages, sending, uploads, deletes and edits. The presenter
 * exposes the matching requests, plus chat registration, seen and typing notices, and handling of
 * unsent and retried messages. Its members are internal, so only code in the same module can call
 * them.
 */
package com.ralvevex.app10152.fragment.chat.room

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatBottomPicker.OnPickerItemsClickListener,
            SwipeRefreshLayout.OnRefreshListener, ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {

        /**
         * The conversation is nullable, so the view must handle a successful response that carries
         * no admin conversation.
         */
        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)
        fun onConversationWithAdminReceivedError(errorMsg: String?)
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)
        fun onMessagesReceivedError(errorMsg: String?)
        fun addNotSentMessages(chatMessages: MutableList<ChatMessage>)
        fun onMessageSentSuccess(message: ChatMessage)
        /**
         * Carries no details, so this call alone does not tell the view which message failed.
         */
        fun onMessageSentError()
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)
        /**
         * Unlike the other error callbacks, this one passes the whole RetrofitException along with
         * the resource id and message.
         */
        fun onUploadError(exception: RetrofitException, errorId: Int?, errorMsg: String?)
        /**
         * Takes an adapter position, just as removeMessage does, rather than the message itself.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)
        fun onMessageEditSuccess(message: ChatMessage)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestConversationWithAdmin()
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)
        internal abstract fun tryGetNotSentMessages(chatId: String?)
        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)
        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()
        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)
        internal abstract fun requestEditMessage(message: ChatMessage?)
        internal abstract fun registerChat(chatId: String?)
        internal abstract fun unregisterChat(chatId: String?)
        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)
        internal abstract fun sendIsTyping(conversationId: String?)
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
    }
}
