/*
 * Wraps a conversation id string, which may be null.
 */
package com.ralvevex.app10152.model.chat

data class ConversationId(var conversationId: String? = null)
