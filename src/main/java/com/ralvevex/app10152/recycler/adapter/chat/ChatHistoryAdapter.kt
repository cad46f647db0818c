/*
 * Lists chat conversations using a layout taken from menuController.mainTemplate, and each holder
 * also receives the controller. A full bind draws the whole conversation. A partial bind that
 * carries ChatMessageReceivedEvent payloads instead hands each new message to the holder.
 */
package com.ralvevex.app10152.recycler.adapter.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app10152.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items = ArrayList<ChatConversationModel>()

    /**
     * Returns the backing list itself, not a copy, so changes made through it are not shown until
     * the adapter is notified.
     */
    val conversations: ArrayList<ChatConversationModel>
        get() = items

    /**
     * Replaces the previous conversations entirely and redraws every row.
     */
    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.clear()
        items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(menuController.mainTemplate.getConversationItemLayoutId(), parent, false)
        return ChatHistoryViewHolder(itemView, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Payloads come from notifyItemChanged(position, payload). With an empty list the row is fully
     * rebound. Otherwise only event payloads are applied, in order: two queued events give two
     * receiveNewMessage calls. If every payload is of another type, nothing is redrawn.
     */
    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, events: MutableList<Any>) {
        if (events.isNotEmpty()) {
            events.filter { item -> item is ChatMessageReceivedEvent }
                    .forEach { item -> holder.receiveNewMessage((item as ChatMessageReceivedEvent).chatMessage) }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
