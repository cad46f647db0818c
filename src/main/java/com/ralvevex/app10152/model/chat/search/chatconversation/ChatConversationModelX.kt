/*
 * Wraps a single message as a client-to-client conversation with one new message, using that
 * message as the last message and its owner as the only member.
 */
package com.ralvevex.app10152.model.chat.search.chatconversation

import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage

fun fromMessage(message: ChatMessage): ChatConversationModel {
    return ChatConversationModel(message.conversationId, 1,
            ChatConversationModel.Type.CLIENT_TO_CLIENT, message, arrayListOf(message.owner))
}
