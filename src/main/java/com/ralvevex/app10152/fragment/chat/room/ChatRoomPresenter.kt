/*
 * Acts as the presenter for a chat room screen. It turns view requests into network calls through
 * the menu controller's RequestManager and sends each result back to the view. Each call is
 * wrapped in addSubscription, so its lifetime is tied to the presenter. A local retry-message
 * repository is created on first use by any of three methods and registered with addCloseable.
 * Attachments are sent to the upload endpoint for their type, and only the first uploaded file is
 * reported back.
 */
package com.ralvevex.app10152.fragment.chat.room

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ProgressResponseSubscriber
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.component.notification.NotificationHandler
import com.ralvevex.app10152.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.chat.ChatSeenModel
import com.ralvevex.app10152.model.chat.ConversationId
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app10152.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.util.getLastMessage
import com.ralvevex.app10152.util.isExistMoreThenOneMessage

import okhttp3.ResponseBody

class ChatRoomPresenter(private val view: ChatRoomContract.View,
                        menuController: MenuController): ChatRoomContract.Presenter() {

    /**
     * Both collaborators are read once, at construction, so a later change on the menu controller
     * does not reach this presenter.
     */
    private val requestManager: RequestManager = menuController.requestManager
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    /**
     * Stays null until saveRetryMessage, tryGetNotSentMessages or removeNotSentMessageIfNeed first
     * needs it. Whichever runs first creates it and registers it with addCloseable, so only one
     * instance is ever made and closed.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    override fun registerChat(chatId: String?) {
        notificationHandler.registerChat(chatId)
    }

    override fun unregisterChat(chatId: String?) {
        notificationHandler.unregisterChat(chatId)
    }

    /**
     * isPagination is not sent to the server. It is only passed through to the view so it can tell
     * a next page from a fresh load. Errors pass only the message text to the view.
     */
    override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        addSubscription(requestManager.getConversationMessages(conversationId, messageId,
                object: ResponseSubscriber<PaginationResponse<ChatMessage>>() {
                    override fun onSuccess(response: PaginationResponse<ChatMessage>) {
                        view.onMessagesReceived(response, isPagination)
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        view.onMessagesReceivedError(errorMsg)
                    }
                }))
    }

    override fun requestConversationWithAdmin() {
        addSubscription(requestManager.getConversationWithAdmin(object: ResponseSubscriber<ChatConversationModel>() {
            override fun onSuccess(conversation: ChatConversationModel?) {
                view.onConversationWithAdminReceived(conversation)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onConversationWithAdminReceivedError(errorMsg)
            }
        }))
    }

    override fun requestSendMessage(message: ChatCreateMessage) {
        addSubscription(requestManager.sendMessage(message, object: ResponseSubscriber<ChatMessage>() {
            override fun onSuccess(message: ChatMessage) {
                view.onMessageSentSuccess(message)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onMessageSentError()
            }
        }))
    }

    /**
     * A failed edit reports through onMessageSentError, the same callback as a failed send, so the
     * view cannot tell the two apart.
     */
    override fun requestEditMessage(message: ChatMessage?) {
        addSubscription(requestManager.editMessage(message, object: ResponseSubscriber<ChatMessage>() {
            override fun onSuccess(message: ChatMessage) {
                view.onMessageEditSuccess(message)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onMessageSentError()
            }
        }))
    }

    /**
     * Stores the message under its conversationId, so tryGetNotSentMessages for that chat id can
     * return it later.
     */
    override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if(retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as ChatRetryMessageTableRepository)
        }
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    /**
     * Sends a typing signal and ignores both outcomes. A failure never reaches the view.
     */
    override fun sendIsTyping(conversationId: String?) {
        val typingData = ConversationId(conversationId)
        addSubscription(requestManager.sendIsTyping(typingData, object: ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                // do nothing
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                // do nothing
            }
        }))
    }

    /**
     * Also ignores both outcomes. It is reached only through sendSeenRequest.
     */
    private fun sendSeen(conversationId: String, messageId: Int) {
        addSubscription(requestManager.sendSeen(ChatSeenModel(conversationId, messageId),
                object: ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                // do nothing
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                // do nothing
            }
        }))
    }

    /**
     * Cancels by calling onDestroy rather than using a handle for the single upload. Whatever that
     * teardown releases is released along with the upload.
     */
    override fun cancelUpload() {
        onDestroy()
    }

    /**
     * Chooses the upload endpoint from the attachment type, for example VIDEO goes to uploadVideo.
     * Any other type throws IllegalArgumentException before a request is made.
     */
    override fun upload(attachment: AttachmentModel) {
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    private fun createUploadSubscriber(attachment: AttachmentModel) =
            object: ProgressResponseSubscriber<List<UploadedFileModel>>() {
                // A null or empty list leaves the view with no callback at all. For a list of two
                // files, only the first is passed to onUploadSuccess, together with the original
                // attachment.
                override fun onSuccess(response: List<UploadedFileModel>?) {
                    response?.takeIf { it.isNotEmpty() }
                            ?.apply { view.onUploadSuccess(first(), attachment) }

                }

                override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                    view.onUploadError(exception, errorId, errorMsg)
                }

                // Progress updates are dropped, so the view only hears about completion or
                // failure.
                override fun onProgress(percents: Int) { /* do nothing */ }
            }

    private fun uploadImage(attachment: AttachmentModel) {
        addSubscription(requestManager.uploadImage(attachment.fileUri, createUploadSubscriber(attachment)))
    }

    private fun uploadVideo(attachment: AttachmentModel) {
        addSubscription(requestManager.uploadVideo(attachment.fileUri, createUploadSubscriber(attachment)))
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        addSubscription(requestManager.uploadAudio(attachment.fileUri, createUploadSubscriber(attachment)))
    }

    private fun uploadFile(attachment: AttachmentModel) {
        addSubscription(requestManager.uploadFile(attachment.fileUri, createUploadSubscriber(attachment)))
    }

    /**
     * Copies the repository values into a new ArrayList before passing them on, so the view gets
     * its own list. It creates the repository here too if it does not exist yet.
     */
    override fun tryGetNotSentMessages(chatId: String?) {
        if(retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as ChatRetryMessageTableRepository)
        }
        val list = ArrayList(retryMessageRepository!!.toValuesList(chatId))
        view.addNotSentMessages(list)
    }

    /**
     * Removes the message from the retry store. It is called once the message no longer needs a
     * retry, and it also creates the repository if needed.
     */
    override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if(retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository as ChatRetryMessageTableRepository)
        }
        retryMessageRepository!!.remove(message)
    }

    /**
     * Sends a seen mark for the last message only when the conversation has an id, the list check
     * passes and getLastMessage returns something. The !! relies on hasConversationId meaning
     * conversationId is set.
     */
    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        if(conversationData.hasConversationId && listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            if(lastMessage != null) {
                sendSeen(conversationData.conversationId!!, lastMessage.id)
            }
        }
    }

    /**
     * adapterPosition is captured when the request starts and passed back unchanged on success.
     * The view removes the row at that position, not by message id.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        addSubscription(requestManager.deleteMessage(message.id, object: ResponseSubscriber<ChatMessage>() {
            override fun onSuccess(response: ChatMessage) {
                view.onDeleteMessageSuccess(adapterPosition)
            }

            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                view.onDeleteMessageFail(errorId, errorMsg)
            }
        }))
    }
}
