package com.ralvevex.app10152.model.chat

/**
 * Marks every message of the conversation up to messageId as seen.
 */
data class ChatSeenModel(var conversationId: String? = null, var messageId: Int = 0)
