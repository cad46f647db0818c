/*
 * Wraps one ChatMessage; the only type here that implements the Event interface.
 */
package com.ralvevex.app10152.model.eventbus.chat

import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
