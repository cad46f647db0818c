package com.ralvevex.app10152.model.chat

/**
 * Pushed by the chat hub while another member types in the conversation.
 */
data class ChatIsTypingModel(var conversationId: String? = null)
