/*
 * Keeps one ChatMessage private and exposes it read-only through retryMessage; a plain class, so
 * equality is identity.
 */
package com.ralvevex.app10152.model.eventbus.chat

import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(
    private val messageToRetry: ChatMessage) {

    val retryMessage: ChatMessage
        get() {
            return messageToRetry
        }
}
