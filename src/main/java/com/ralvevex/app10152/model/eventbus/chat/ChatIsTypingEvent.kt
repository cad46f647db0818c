/*
 * Wraps a single ChatIsTypingModel in an immutable data-class value.
 */
package com.ralvevex.app10152.model.eventbus.chat

import com.ralvevex.app10152.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
