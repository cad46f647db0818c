/*
 * Shows chat search results that mix existing conversations, users to start a conversation with,
 * and a delimiter row stored as a null entry. The add*List methods replace the contents, the
 * pagination methods append, and addDelimeter appends the null marker. getItemViewType maps each
 * entry to its own viewType, or to the delimiter type for null. onCreateViewHolder uses that type
 * to pick the template layout and holder class. The conversation and user holders report clicks
 * through OnSendMessageClickListener.
 */
package com.ralvevex.app10152.recycler.adapter.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.search.BaseChatSearchModel
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app10152.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app10152.recycler.holder.chat.ChatSearchUserViewHolder
import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController,
                        private val onSendMessageClickListener: OnSendMessageClickListener,
                        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A null entry marks the delimiter row
    private val chatSearchModels = mutableListOf<BaseChatSearchModel?>()

    /**
     * Clears and refills the list, so it drops any delimiter or user rows. A null inside the input
     * also becomes a delimiter row.
     */
    fun addChatConversationList(chatConversations: List<ChatConversationModel?>) {
        Timber.d("ChatSearchAdapter add all")
        chatSearchModels.clear()
        chatSearchModels.addAll(chatConversations)

        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel?>) {
        Timber.d("addUserConversationList")
        chatSearchModels.clear()
        chatSearchModels.addAll(userConversations)
        notifyDataSetChanged()
    }

    /**
     * Appends after whatever is already present. For example, calling addChatConversationList,
     * then addDelimeter, then addUserPaginationList gives conversations, then one delimiter row,
     * then users.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel?>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel?>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * The contains(null) check keeps this method from adding a second delimiter. There is no
     * notify call here, so the new row only appears after a later call notifies the adapter.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        if (!chatSearchModels.contains(null)) {
            chatSearchModels.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, and any value other than these three throws.
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val chatSearchConversationView = inflater.inflate(menuController.mainTemplate
                        .getChatSearchConversationItemLayoutId(), parent, false)
                return ChatSearchConversationViewHolder(chatSearchConversationView, menuController, onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val chatSearchUserView = inflater.inflate(menuController.mainTemplate
                        .getChatSearchUserItemLayoutId(), parent, false)
                return ChatSearchUserViewHolder(chatSearchUserView, menuController, onSendMessageClickListener)
            }
            DELIMETER_VIEW_TYPE -> {
                val chatSearchDelimiterView = inflater.inflate(menuController.mainTemplate
                        .getChatSearchDelimiterLayoutId(), parent, false)
                return ChatSearchDelimeterViewHolder(chatSearchDelimiterView)

            }
            else ->
                throw IllegalArgumentException("View type not found")
        }
    }

    /**
     * Delimiter rows fall through the when and are never bound. The casts depend on each model's
     * viewType matching its class: a model reporting CONVERSATION_VIEW_TYPE that is not a
     * ChatConversationModel fails with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val model = chatSearchModels[position]
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationHolder = holder as ChatSearchConversationViewHolder
                conversationHolder.bind(model as ChatConversationModel)
            }
            USER_VIEW_TYPE -> {
                val userHolder = holder as ChatSearchUserViewHolder
                userHolder.bind(model as NewUserConversationModel)
            }
        }
    }

    /**
     * Null entries map to 2; every other entry reports its own type, expected to be 0 or 1.
     */
    override fun getItemViewType(position: Int): Int =
        chatSearchModels[position]?.viewType ?: DELIMETER_VIEW_TYPE

    override fun getItemCount(): Int = chatSearchModels.size

    /**
     * Implemented by the caller and passed into both clickable holders. It receives either a user
     * to start a conversation with or an existing conversation to open.
     */
    interface OnSendMessageClickListener {
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
    }

    companion object {
        /**
         * These two are public, unlike the delimiter type, so code outside the adapter can refer
         * to them.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        private const val DELIMETER_VIEW_TYPE = 2
    }
}
