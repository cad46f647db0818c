/*
 * Feeds a RecyclerView with one list that mixes date headers and chat messages, with the newest
 * item at index 0 and older pages appended at the end. Each item is mapped to one of thirteen view
 * types: by owner, by message kind, and by its single attachment or preview. Holders for most
 * types come from the main template, and their bind calls get a background type computed from the
 * item's neighbours. The adapter also keeps state of its own: the randomIds of messages still
 * uploading, the selected row, and the audio view that last started playing. Structural edits
 * mostly end in notifyDataSetChanged, so every visible row is bound again.
 */
package com.ralvevex.app10152.recycler.adapter.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.ChatSeenModel
import com.ralvevex.app10152.model.chat.DateItem
import com.ralvevex.app10152.model.chat.ListItem
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.MessageType
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app10152.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app10152.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app10152.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app10152.util.addNewDateMessageGroup
import com.ralvevex.app10152.util.getLastMessage
import com.ralvevex.app10152.util.getMessageBackgroundType
import com.ralvevex.app10152.util.isMessageFromNewDate
import com.ralvevex.app10152.view.audioplayer.AudioView
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * menuController supplies the template that builds most holders, and onMessageItemClicked is
 * passed to the own-message holders and told to refresh typing after each single-message insert.
 */
class ChatRoomAdapter(internal val menuController: MenuController,
                      internal val onMessageItemClicked: MessagesActionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds DateItem entries (getType 0) and ChatMessage entries (getType 1); the casts in this
     * class rely on that pairing. Only this class can replace the list, but callers can still read
     * it.
     */
    var listItems: ArrayList<ListItem> = arrayListOf()
        private set
    /**
     * Holds randomId values: every bind call passes chatMessage.randomId to isUploading, so an id
     * added here only shows a progress state if it is a randomId.
     */
    private val loadingMessagesIds = HashSet<String>()
    /**
     * The AudioView whose play/pause was last pressed in any audio row, or null if none has been
     * pressed; the previous one is stopped when another is pressed.
     */
    private var currentAudioView: AudioView? = null
    /**
     * Adapter position of the highlighted row, or NO_SELECTED_POSITION (-1) before any selection.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * Only records the id and does not notify, so rows already on screen show the upload state
     * only after their next bind.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * Notifies the whole list so the matching row is bound again without its uploading flag.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String): Boolean {
        return loadingMessagesIds.contains(messageId)
    }

    /**
     * Puts the messages at the front in the order given, without date checks, so no date header is
     * added for them.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * With isPagination false the list is replaced; with true the page is appended after the
     * oldest item. Example: 20 items plus a page of 10 gives 30, with the new ones at positions 20
     * to 29.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Inserts at index 0 without the date-header check that insertFirstAndScroll performs.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    /**
     * Visits only ChatMessage items (getType 1) and sorts each one's attachments by type.
     */
    fun filterMessageAttachments() {
        val messages = listItems.filter { item -> item.getType() == 1 }
        for (item in messages) {
            val message = item as ChatMessage
            filterMessageAttachments(message)
        }
    }

    /**
     * The position must be a valid index into listItems, or removeAt throws.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Splits attachments into three local lists: images and videos together, files, and audio. Any
     * other type throws IllegalArgumentException. A null or empty attachment list leaves all three
     * empty.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val images = ArrayList<ServerAttachment>()
        val files = ArrayList<ServerAttachment>()
        val audios = ArrayList<ServerAttachment>()
        val serverAttachments = message.attachments

        if (!serverAttachments.isNullOrEmpty()) {
            for (serverAttachment in serverAttachments) {
                when (serverAttachment.type) {
                    ServerAttachmentType.IMAGE, ServerAttachmentType.VIDEO -> images.add(serverAttachment)
                    ServerAttachmentType.FILE -> files.add(serverAttachment)
                    ServerAttachmentType.AUDIO -> audios.add(serverAttachment)
                    else -> throw IllegalArgumentException() // unknown type
                }
            }
        }
    }

    /**
     * Only acts when the event's conversation matches the open one. Every ChatMessage whose id
     * equals seenModel.messageId is set to SEEN. No notify call follows, so the change shows on
     * the next rebind.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val messages = listItems.filter { item -> item.getType() == 1 && (item as ChatMessage).id == seenModel.messageId }
            for (seenItem in messages) {
                (seenItem as ChatMessage).status = MessageStatus.SEEN
            }
        }
    }

    /**
     * Removes by equality and puts the replacement at index 0, so an updated message moves to the
     * top no matter where it was.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Re-binds both the new and the old row so the highlight moves. The rebinds run on a later
     * layout pass, by which time lastSelectedPosition already holds the new position.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Replaces the item in place and refreshes only that row, keeping its position and its date
     * grouping.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches on randomId, not id. An unknown message is only inserted if it belongs to
     * conversationId, and if it is NOT_SENT a retry event is posted for it. A known NOT_SENT
     * message is removed and the new one is inserted with the date check. Any other known message
     * is replaced and moved to the top by updateMessage.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message " + message)
        val foundMessage = listItems.firstOrNull { item -> item.getType() == 1 && (item as ChatMessage).randomId == message.randomId } as ChatMessage?
        if (foundMessage == null) {
            if (message.conversationId == conversationId) {
                insertFirstAndScroll(message)
                if (message.status == MessageStatus.NOT_SENT) {
                    EventBus.getDefault().post(ChatRetryMessageEvent(message))
                }
            }
            return
        }
        if (foundMessage.status == MessageStatus.NOT_SENT) {
            listItems.remove(foundMessage)
            insertFirstAndScroll(message)
        } else {
            updateMessage(foundMessage, message)
        }
    }

    /**
     * The date check runs against the newest listed message before this one goes in at index 0;
     * the first message or one from a new day brings its date header. Every insert through here
     * also refreshes the typing indicator.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        // Runs the attachment type check first, so a message carrying an unknown attachment type
        // throws before it is inserted.
        filterMessageAttachments(message)
        val lastMessage = listItems.getLastMessage()
        if (lastMessage == null || isMessageFromNewDate(message, lastMessage)) {
            addNewDateMessageGroup(message, listItems)
        } else {
            listItems.add(0, message)
        }
        notifyDataSetChanged()
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes every current item that equals one in newItems, with equality as defined by the item
     * classes, and adds nothing.
     */
    fun updateDates(newItems: List<ListItem>) {
        val intersections = listItems.filter { item -> newItems.contains(item) }
        listItems.removeAll(intersections)
        notifyDataSetChanged()
    }

    /**
     * Does not notify, so the RecyclerView keeps its old count until the next notify call.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Date items map to 10. A SIMPLE message with exactly one attachment is typed by that
     * attachment; any other SIMPLE message goes through the preview path. Every non-SIMPLE message
     * counts as a location. Example: another user's SIMPLE message with a single VIDEO attachment
     * gives 5.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        if (item.getType() == 0) {
            return Companion.VIEW_TYPE_DATE
        }

        val message = item as ChatMessage
        if (message.messageType == MessageType.SIMPLE) {
            return if (message.hasOnlyOneAttachment()) {
                getMessageViewType(message)
            } else {
                getPreviewMessageViewType(message)
            }
        } else {
            return if (message.isOwn) {
                Companion.VIEW_TYPE_MY_LOCATION_MESSAGE
            } else {
                Companion.VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
            }
        }
    }

    /**
     * Reached only when the message has exactly one attachment. Image, video, audio and file each
     * map to an own or somebody type; a null first attachment, a null type or any other type
     * throws IllegalStateException.
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val file = message.getFirstAttachment()
        val myMessage = message.isOwn
        val fileType = file?.type
        if (fileType != null) {
            when (fileType) {
                ServerAttachmentType.IMAGE -> return if (myMessage) Companion.VIEW_TYPE_MY_IMAGE_MESSAGE else Companion.VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
                ServerAttachmentType.VIDEO -> return if (myMessage) Companion.VIEW_TYPE_MY_VIDEO_MESSAGE else Companion.VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
                ServerAttachmentType.AUDIO -> return if (myMessage) Companion.VIEW_TYPE_MY_AUDIO_MESSAGE else Companion.VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
                ServerAttachmentType.FILE -> return if (myMessage) Companion.VIEW_TYPE_MY_FILE_MESSAGE else Companion.VIEW_TYPE_SOMEBODY_FILE_MESSAGE
                else -> {}
            }
        }

        throw IllegalStateException("Unknown type of file " + file)
    }

    /**
     * With no attachmentModel the row is a plain text row: 0 if the message is own, 1 otherwise.
     * Example: a message from someone else with no attachments and no preview gives 1.
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        val attachment = message.attachmentModel

        if (attachment == null) {
            return if (message.isOwn) {
                Companion.VIEW_TYPE_MY_MESSAGE
            } else {
                Companion.VIEW_TYPE_SOMEBODY_MESSAGE
            }
        }

        // An attachment preview is always shown with the own-message layouts
        val previewType = attachment.type
        when (previewType) {
            ServerAttachmentType.IMAGE -> return Companion.VIEW_TYPE_MY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> return Companion.VIEW_TYPE_MY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> return Companion.VIEW_TYPE_MY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> return Companion.VIEW_TYPE_MY_FILE_MESSAGE
            else -> {}
        }
        throw IllegalStateException("Unknown type of file " + attachment)
    }

    /**
     * viewType is a value returned by getItemViewType. Plain somebody messages and dates inflate
     * their template layout here; every other type gets its holder from the template. Any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder " + viewType)
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            Companion.VIEW_TYPE_MY_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_MESSAGE -> {
                val layoutId = menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId()
                val somebodyMessageView = inflater.inflate(layoutId, parent, false)
                return SomebodyMessageViewHolder(
                    somebodyMessageView,
                    menuController
                )
            }

            Companion.VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            }

            Companion.VIEW_TYPE_MY_VIDEO_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            }

            Companion.VIEW_TYPE_MY_AUDIO_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            }

            Companion.VIEW_TYPE_MY_FILE_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(
                    menuController,
                    parent
                )
            }

            Companion.VIEW_TYPE_DATE -> {
                val dateMessageView = inflater.inflate(menuController.mainTemplate.getChatRoomDateLayoutId(), parent, false)
                return DateViewHolder(dateMessageView)
            }

            Companion.VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            }

            Companion.VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                return menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            }

            else -> {
                throw IllegalStateException("Unknown view type " + viewType)
            }
        }
    }

    /**
     * Reads the type from the holder, not from the item, so the cast of each item has to agree
     * with what getItemViewType returned for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder " + holder)
        // Date rows take only the DateItem and return before the ChatMessage cast below, which
        // would fail for them.
        if (holder.itemViewType == Companion.VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
            return
        }

        val chatMessage = listItems[position] as ChatMessage
        val itemViewType = holder.itemViewType
        when (itemViewType) {
            // Only the plain own-message holder gets the selected flag, so selectItem has a
            // visible effect on that row type alone.
            Companion.VIEW_TYPE_MY_MESSAGE -> {
                (holder as BaseMyMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position),
                    lastSelectedPosition == position
                )
            }

            Companion.VIEW_TYPE_SOMEBODY_MESSAGE -> {
                (holder as SomebodyMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position)
                )
            }

            // Own media and file rows also get the uploading flag, looked up by randomId in
            // loadingMessagesIds.
            Companion.VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                (holder as BaseMySingleImageMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position),
                    isUploading(chatMessage.randomId)
                )
            }

            Companion.VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                (holder as BaseSomebodySingleImageMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position)
                )
            }

            Companion.VIEW_TYPE_MY_VIDEO_MESSAGE -> {
                (holder as BaseMySingleVideoMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position),
                    isUploading(chatMessage.randomId)
                )
            }

            Companion.VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE -> {
                (holder as BaseSomebodySingleVideoMessageViewHolder)
                    .bind(
                        chatMessage,
                        getMessageBackgroundType(listItems, position)
                    )
            }

            // Both own and somebody audio rows get a fresh listener that reports playback to this
            // adapter.
            Companion.VIEW_TYPE_MY_AUDIO_MESSAGE -> (holder as BaseMySingleAudioMessageViewHolder).bind(
                chatMessage,
                getMessageBackgroundType(listItems, position),
                isUploading(chatMessage.randomId),
                onAudioPlayPauseClicked()
            )
            Companion.VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                (holder as BaseSomebodySingleAudioMessageViewHolder)
                    .bind(
                        chatMessage,
                        getMessageBackgroundType(listItems, position),
                        onAudioPlayPauseClicked()
                    )
            }

            Companion.VIEW_TYPE_MY_FILE_MESSAGE -> {
                (holder as BaseMySingleFileMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position),
                    isUploading(chatMessage.randomId)
                )
            }

            Companion.VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                (holder as BaseSomebodySingleFileMessageViewHolder).bind(
                    chatMessage,
                    getMessageBackgroundType(listItems, position)
                )
            }

            // Location rows get only the message and its background type, with no upload or
            // selection state.
            Companion.VIEW_TYPE_MY_LOCATION_MESSAGE -> (holder as BaseMyLocationMessageViewHolder).bind(
                chatMessage,
                getMessageBackgroundType(listItems, position)
            )
            Companion.VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> (holder as BaseSomebodyLocationMessageViewHolder).bind(
                chatMessage,
                getMessageBackgroundType(listItems, position)
            )
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Each listener stops the previously tracked AudioView unless it is the same one that was
     * pressed, then tracks the pressed one, so starting a new clip stops the one before it.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            override fun onPlayPauseClicked(currentAudioView: AudioView) {
                stopPlaying(currentAudioView)
                this@ChatRoomAdapter.currentAudioView = currentAudioView
            }
        }
    }

    /**
     * Does nothing when no view is tracked yet or when the same view is pressed again.
     */
    private fun stopPlaying(currentMediaPlayer: AudioView) {
        currentAudioView?.let {
            if (it != currentMediaPlayer) {
                it.stop()
            }
        }
    }

    /**
     * Stops the tracked view, if any; the reference is kept, so a later press on another view will
     * stop it once more.
     */
    fun stopPlaying() {
        currentAudioView?.stop()
    }

    /**
     * Implemented by the host of the chat list. This class itself only calls updateIsTyping, after
     * each insertFirstAndScroll.
     */
    interface MessagesActionCallback {

        fun onRetryClicked(message: ChatMessage)

        fun updateIsTyping()

        fun editMessage(message: ChatMessage, adapterPosition: Int)

        fun removeMessage(message: ChatMessage, adapterPosition: Int)

        fun selectMessage(adapterPosition: Int)
    }

    companion object {

        /**
         * Public sentinel for lastSelectedPosition, meaning no row is selected.
         */
        const val NO_SELECTED_POSITION = -1
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder. Each value must be distinct, or one kind of row would get another
         * kind's holder.
         */
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
    }
}
