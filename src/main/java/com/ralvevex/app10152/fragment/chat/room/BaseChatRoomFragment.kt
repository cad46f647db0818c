/*
 * Shows one chat conversation and drives it through a ChatRoomPresenter. The fragment reads
 * ChatConversationData from its arguments and shows the messages in a reversed RecyclerView.
 * Presenter callbacks such as onMessagesReceived, onMessageSentSuccess and onUploadSuccess then
 * update the ChatRoomAdapter. Every outgoing text, file and location is built into the shared
 * messageToSend field before the presenter sends it; files are uploaded first and attached when
 * the upload result arrives. Incoming messages, typing and seen notices reach the fragment as
 * EventBus events between onStart and onStop, and subclasses supply the toolbar setup and its
 * title.
 */
package com.ralvevex.app10152.fragment.chat.room

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuActivity
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.BasePaginationListFragment
import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.chat.ChatInitialMessage
import com.ralvevex.app10152.model.chat.ChatIsTypingModel
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.MessageType
import com.ralvevex.app10152.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app10152.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app10152.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app10152.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app10152.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app10152.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app10152.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app10152.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app10152.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app10152.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app10152.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app10152.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app10152.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app10152.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.UploadedFileModel
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.recycler.RecyclerTopScrolledListener
import com.ralvevex.app10152.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app10152.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app10152.service.ChatService
import com.ralvevex.app10152.util.AdjustKeyboardUtil
import com.ralvevex.app10152.util.consolidateMessages
import com.ralvevex.app10152.util.getLastMessage
import com.ralvevex.app10152.util.getMessageForPreview
import com.ralvevex.app10152.util.isExistMoreThenOneMessage
import com.ralvevex.app10152.util.openMapApplication
import com.ralvevex.app10152.util.PendingUIExecutor
import com.ralvevex.app10152.util.hideKeyboard
import com.ralvevex.app10152.util.setInputAdjResize
import com.ralvevex.app10152.util.setInputHiddenAdjPan
import com.ralvevex.app10152.util.showKeyboard
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.listener.SimpleTextWatcher
import com.ralvevex.app10152.util.toast.showErrorToast
import com.ralvevex.app10152.util.toast.showToast
import com.ralvevex.app10152.util.toast.ToastType
import com.ralvevex.app10152.view.ChatBottomPicker
import com.ralvevex.app10152.view.PlaceholderView
import com.ralvevex.app10152.view.RecyclerViewWithEmptyPlaceholder

import java.util.Collections

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses must implement initToolbar and setToolbarTitle. The fragment is its own refresh,
 * scroll, picker and adapter-action listener, so those widgets call straight back into the methods
 * below.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(),
        ChatRoomContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerTopScrolledListener.TopScrolledListener,
        ChatBottomPicker.OnPickerItemsClickListener,
        ChatRoomAdapter.MessagesActionCallback {

    companion object {
        val TAG: String = BaseChatRoomFragment::class.java.simpleName
        /**
         * Argument key under which onCreate looks for the parcelable conversation data.
         */
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        /**
         * Builds the arguments bundle that onCreate later reads back under CHAT_CONVERSATION_DATA.
         */
        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val args = Bundle()
            args.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return args
        }

        /**
         * With the reversed layout manager, position 0 is the item drawn at the bottom of the
         * list.
         */
        private const val FIRST_ITEM_POSITION = 0
        private const val DEFAULT_ZOOM_LEVEL = 17f
        /**
         * Milliseconds, compared with the difference of two System.currentTimeMillis readings in
         * simpleTextWatcher.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        private const val SHOW_IS_TYPING_DURATION = 4000L
        /**
         * This executor lives in the companion object, so all instances of the fragment share it.
         * showIsTyping hands it the action that hides the typing view.
         */
        private val IS_TYPING_EXECUTOR: PendingUIExecutor = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatAdapter: ChatRoomAdapter
    private lateinit var conversationData: ChatConversationData
    /**
     * Shared by every send path. onMessageSentError and attachUploadedFilesToModel read it later,
     * so a send must assign it before either of those runs.
     */
    private lateinit var messageToSend: ChatCreateMessage
    /**
     * messageList and lastItemIndex are refreshed in isNeedToLoadMore from the latest page, and
     * loadMoreItems reads them right after.
     */
    private lateinit var messageList: List<ChatMessage>
    private var lastItemIndex: Int = 0
    /**
     * Blocks a second page request while one is in flight. loadMoreItems sets it, and both message
     * callbacks and onRefresh clear it.
     */
    private var isLoading: Boolean = false
    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatRoomContract.Presenter
    private lateinit var account: Account
    /**
     * Time of the last is-typing request sent; 0 lets the first keystroke send at once.
     */
    private var sentIsTypingTime: Long = 0
    /**
     * While non-null, the next send edits this message instead of creating a new one.
     * editMessagePosition is the adapter position that onMessageEditSuccess replaces.
     */
    private var editMessage: ChatMessage? = null
    private var editMessagePosition: Int = 0
    /**
     * Last page returned by the presenter; while null, isNeedToLoadMore answers false.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null
    /**
     * Set in onResume and cleared in onPause. onMessageSentSuccess uses it to choose between
     * unregisterChat and registerChat for a newly created conversation.
     */
    private var isFragmentVisible: Boolean = false

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)
    protected val messageEdit: EditText by view(R.id.message_et)
    /**
     * Needs both activity and view, so it is made for each new view in onViewCreated. It is first
     * touched in onStart.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun isDrawerEnabled() = false

    /**
     * The fragment must be created with the bundle from getChatConversationArgBundle. Both early
     * returns skip the menuController assignment as well, so conversationData and menuController
     * are only set when that data is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            val data: ChatConversationData? = it.getParcelable(CHAT_CONVERSATION_DATA)
            conversationData = data ?: return
        } ?: return
        // The cast requires the host activity to be a MenuActivity; any other host throws
        // ClassCastException here.
        menuController = activity as MenuActivity
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Built here because it needs both the activity and the new view.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))
        // A new presenter is made for each view; getPresenter returns it to the base class.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Returning false leaves the touch unconsumed, so it still reaches the views below. Each
        // touch may trigger a seen request through onUserInteraction.
        overlay.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                onUserInteraction()
                return false
            }
        })
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()

        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        showKeyboard(activity!!, messageEdit)

        ChatService.tryConnect(context)

        // A conversation with the admin that has no id yet is first looked up through the
        // presenter, and onConversationWithAdminReceived then loads its messages. In every other
        // case requestMessagesList runs, and it only shows the placeholder text when there is no
        // id.
        if (!conversationData.hasConversationId && isPendingUserAdmin(conversationData)) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // The third argument reverses the layout, so adapter position 0 sits at the bottom and
        // higher positions scroll upward.
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)

        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            setLayoutManager(linearLayoutManager)
            addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager, this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(recycler.context))
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Answers true only when no page is loading, the last page received is not the final one, and
     * the last visible position equals the last index of that page's data. For example, after a
     * page of 20 messages lastItemIndex is 19, so a further page is asked for once
     * findLastVisibleItemPosition returns 19.
     */
    override fun isNeedToLoadMore(): Boolean {
        val paginationResponse = chatMessagePaginationResponse ?: return false
        val totalItemCount = linearLayoutManager.findLastVisibleItemPosition()
        messageList = paginationResponse.data
        lastItemIndex = messageList.size - 1

        return !isLoading && !paginationResponse.isLast && totalItemCount == lastItemIndex
    }

    /**
     * Uses the id of the last message of the latest page as the cursor for the next page. It
     * relies on isNeedToLoadMore having just refreshed messageList and lastItemIndex.
     */
    override fun loadMoreItems() {
        isLoading = true
        requestMessagesList(messageList[lastItemIndex].id, true)
    }

    /**
     * The picker's state is saved here and given back in onActivityCreated when a saved bundle
     * exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    override fun getPresenter(): BasePresenter? = presenter

    internal abstract fun initToolbar()

    internal abstract fun setToolbarTitle(title: String)

    /**
     * Playback started by the adapter is stopped before the views go away.
     */
    override fun onDestroyView() {
        chatAdapter.stopPlaying()
        super.onDestroyView()
    }

    /**
     * Locks the input and the send button while a request is pending. clearMessage unlocks them
     * again on success or error.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        hideKeyboard(activity)
        bottomPicker.setSendButtonEnable(false)
    }

    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()
        // The first message of a new conversation brings the conversation id assigned by the server
        if (!conversationData.hasConversationId) {
            val conversationId = message.conversationId
            conversationData.conversationId = conversationId
            // Mirrors onResume and onPause: a visible screen unregisters the chat id, and a hidden
            // one registers it.
            if (isFragmentVisible) {
                presenter.unregisterChat(conversationId)
            } else {
                presenter.registerChat(conversationId)
            }
        }
        // Drops any locally stored unsent copy, then adds the server message unless the adapter
        // already has it.
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * Passes -1 to selectItem before replacing the item at editMessagePosition, the position
     * stored when editing started.
     */
    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()
        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter.selectItem(-1)
        chatAdapter.editMessage(message, editMessagePosition)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * Besides resetting the input, this leaves edit mode by clearing editMessage.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()
        editMessage = null
    }

    /**
     * Turns the failed messageToSend into a retry message shown in the list, which the user can
     * resend through onRetryClicked. Its type is LOCATION when the message carried a location and
     * SIMPLE otherwise.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        val chatMessageType = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        val message = createMessageToRetry(messageToSend, account.id, chatMessageType)
        chatAdapter.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * Stores the upload result on the model, then builds the attachment and sends messageToSend.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    /**
     * Only the send button is re-enabled here; onUriReceived never disabled the text input.
     */
    override fun onUploadError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")

        showErrorToast(context!!, errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    /**
     * Collections.reverse works in place, so the caller's list is reversed as well before the
     * adapter receives it.
     */
    override fun addNotSentMessages(chatMessages: MutableList<ChatMessage>) {
        Collections.reverse(chatMessages)
        chatAdapter.addNotSentMessages(chatMessages)
    }

    /**
     * Together with the text colour, the clickable and focusable flags keep the user from typing
     * while a send is pending.
     */
    private fun enableMessageEdit(isEnabled: Boolean) {
        val color = if (isEnabled) resources.getColor(android.R.color.black) else resources.getColor(R.color.edit_text_color_disabled)
        messageEdit.setTextColor(color)
        messageEdit.isClickable = isEnabled
        messageEdit.isFocusable = isEnabled
        messageEdit.isFocusableInTouchMode = isEnabled
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true
        // A conversation without an id is skipped here and handled in onMessageSentSuccess once
        // the server assigns one.
        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }
        setToolbarTitle(conversationData.title)
        setInputAdjResize(activity!!)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        // Undoes onResume: registers the chat, stops refresh and playback, hides the keyboard and
        // switches the window back to adjust-pan.
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter.stopPlaying()
        hideKeyboard(activity)
        setInputHiddenAdjPan(activity!!)
    }

    /**
     * Picker results and permission answers are forwarded so the bottom picker can finish its own
     * requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId asks for the first page, while a message id asks for the page after that
     * message. Without a conversation id nothing is requested and only the placeholder text is
     * shown.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId) {
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        } else {
            placeholder.showText()
        }
    }

    /**
     * A null conversation leaves the screen empty with its placeholder. Otherwise the received id
     * is stored and the first page is loaded.
     */
    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null, false)
        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceivedError(errorMsg: String?) {
        hideLoading()
    }

    /**
     * Null data counts as empty and returns early, so the initial message, the seen request and
     * the unsent-message lookup all wait for a non-empty page. Otherwise messages are
     * consolidated, dated and added (isPagination is passed on to addAll), and the list scrolls to
     * the bottom on a first page only.
     */
    override fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>,
            isPagination: Boolean) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        this.chatMessagePaginationResponse = paginationResponse
        val messages = paginationResponse.data
        if (messages?.isEmpty() ?: true) {
            placeholder.showText()
            return
        }
        val consolidatedMessages = consolidateMessages(messages)
        chatAdapter.updateDates(consolidatedMessages)
        chatAdapter.addAll(consolidatedMessages, isPagination)
        chatAdapter.filterMessageAttachments()

        scrollToFirstItem(isPagination)
        trySendInitialMessage()
        val listItems: List<ListItem> = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
        presenter.tryGetNotSentMessages(conversationData.conversationId)
    }

    /**
     * Pagination pages keep the current scroll position; a first load or refresh smoothly scrolls
     * to position 0.
     */
    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    /**
     * The initial message is sent at most once, because it is cleared right after. It is only
     * reached after a page with at least one message.
     */
    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Checks its cases in order: a known conversation id wins, then a pending user id, then a
     * pending admin. For example, data that has both an id and a pending user yields a
     * conversationMessage. Data matching none of these throws IllegalStateException.
     */
    private fun createMessageToSend(messageText: String) = when {
        conversationData.hasConversationId ->
            conversationMessage(conversationData.conversationId, messageText)

        conversationData.hasPendingUserId ->
            initialWithClients(listOf(conversationData.pendingUserId), messageText)

        isPendingUserAdmin(conversationData) ->
            initialWithAdmin(messageText)

        else -> throw IllegalStateException("Incorrect ChatConversationData!")
    }

    /**
     * Any attachment on the initial message becomes the only entry of messageToSend's attachment
     * list.
     */
    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)
        initialMessage.attachment?.let {
            messageToSend.attachments = ArrayList<ServerAttachment>().apply {
                add(it)
            }
        }
        sendMessage(messageToSend)
    }

    /**
     * Writes the new text into the stored message's body, then sends that message through the edit
     * request.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")
        editMessage?.body = messageText
        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(editMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(editMessage)
    }

    private fun sendMessage(messageToSend: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(messageToSend)
    }

    /**
     * The server attachment copies the file name, thumbnail and display name from the upload
     * result, or stays empty when there is none; its type always comes from the model. It replaces
     * all attachments of messageToSend. messageToSend must still be the message from
     * onUriReceived, because its randomId is what clears the uploading marker.
     */
    private fun attachUploadedFilesToModel(attachment: AttachmentModel) {
        val attachments = ArrayList<ServerAttachment>()
        val serverAttachment = attachment.uploadedFile?.let {
            ServerAttachment().apply {
                fileName = it.fileName
                thumbnail = it.thumbnail
                displayName = it.displayName
            }
        } ?: ServerAttachment()

        serverAttachment.type = attachment.type
        attachments.add(serverAttachment)
        messageToSend.attachments = attachments

        chatAdapter.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    /**
     * A seen request is sent only when the list holds more than one message and the last message
     * is not yet SEEN.
     */
    private fun onUserInteraction() {
        val listItems = chatAdapter.listItems
        if (listItems.isExistMoreThenOneMessage()) {
            val lastMessage = listItems.getLastMessage()
            if (lastMessage != null && lastMessage.status != MessageStatus.SEEN) {
                presenter.sendSeenRequest(listItems, conversationData)
            }
        }
    }

    /**
     * Typing notices for other conversations are ignored. A matching notice shows the view, and
     * the hide action goes to the shared executor.
     */
    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        if (isTyping.conversationId == conversationData.conversationId) {
            isTypingView.setVisible(true)
            IS_TYPING_EXECUTOR.runPending {
                isTypingView.setVisible(false)
            }
        }
    }

    /**
     * Events without coordinates are ignored; otherwise the map opens at zoom level 17.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        event.coordinates?.let {
            openMapApplication(this, DEFAULT_ZOOM_LEVEL, it.latitude, it.longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        chatAdapter.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        chatAdapter.addMessageIfNotExist(e.chatMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    /**
     * The current conversation id goes with the seen model, and also with each received message
     * above, when handed to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val seenModel = e.seenModel
        chatAdapter.markSeenMessages(seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        presenter.saveRetryMessage(e.retryMessage)
    }

    /**
     * Clears isLoading so a stuck pagination flag cannot block the reload, then asks again for the
     * first page.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        isLoading = false
        requestMessagesList(null, false)
    }

    /**
     * Hides the activity's menu group while this screen is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Converts the failed message back into a create request and sends it like a new message.
     */
    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        sendMessage(message.fromChatMessage())
    }

    /**
     * Deletion goes through the presenter; onDeleteMessageSuccess removes the item at the same
     * adapter position.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    /**
     * Enters edit mode: the message text is placed in the input, and the next non-empty send edits
     * this message.
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter.removeMessage(adapterPosition)
    }

    /**
     * Hides the typing view at once, without waiting for the executor, and sends a seen request
     * for the current list.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        val listItems: List<ListItem> = chatAdapter.listItems
        presenter.sendSeenRequest(listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    /**
     * Empty text only shows a toast. In edit mode the text edits the stored message; otherwise a
     * new message is built and sent.
     */
    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")

        when {
            message.isEmpty() -> showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)

            editMessage != null -> {
                editMessage(message)
            }

            else -> {
                messageToSend = createMessageToSend(message)
                sendMessage(messageToSend)
            }
        }
    }

    /**
     * A null URI is ignored. The preview message is built only for its randomId, which the adapter
     * marks as uploading. The actual send happens in onUploadSuccess through
     * attachUploadedFilesToModel.
     */
    override fun onUriReceived(resourceUri: Uri?, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        resourceUri?.let {
            val attachment = AttachmentModel(it, attachmentType)
            messageToSend = createMessageToSend("")
            val message = messageToSend.getMessageForPreview(attachment,
                    attachmentType = MessageType.SIMPLE,
                    locationModel = null,
                    accountId = account.id)
            chatAdapter.addUploadingMessageId(message.randomId)
            presenter.upload(attachment)
        }
    }

    /**
     * Unlike other sends, this adds its preview to the list at once and calls the presenter
     * directly, without onMessageSending, so the input stays enabled. If the send fails,
     * onMessageSentError builds a LOCATION retry message because the location is set.
     */
    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        messageToSend = createMessageToSend("")
        messageToSend.location = receivedLocation
        messageToSend.attachments = ArrayList()
        val message = messageToSend.getMessageForPreview(null,
                locationModel = receivedLocation,
                attachmentType = MessageType.LOCATION,
                accountId = account.id)
        chatAdapter.add(message)
        presenter.requestSendMessage(messageToSend)
    }

    // Sends an is-typing notification at most once per TYPING_LETTER_TIME_INTERVAL
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        // With keystrokes at 0, 1000 and 3500 ms after the last request, only the one at 3500 ms
        // sends, since 3500 - 0 > 3000. Conversations without an id never send.
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)

            if ((System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL)
                    && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = System.currentTimeMillis()
            }
        }
    }
}
