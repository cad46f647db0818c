package com.ralvevex.app10152.model.chat.chatcreatemessage

import com.ralvevex.app10152.model.Location
import com.ralvevex.app10152.model.chat.Member
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.util.generateChatRandomId

/**
 * Body of a new message. A message without conversationId starts a conversation with members.
 */
data class ChatCreateMessage(var conversationId: String? = null,
                             var body: String = "",
                             var randomId: String = generateChatRandomId(),
                             var members: List<Member>? = null,
                             var attachments: List<ServerAttachment>? = null,
                             var location: Location? = null)
