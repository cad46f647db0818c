/*
 * Carries a conversation id that may be null, so readers must handle absence.
 */
package com.ralvevex.app10152.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
