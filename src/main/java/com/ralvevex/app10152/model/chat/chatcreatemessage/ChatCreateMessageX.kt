package com.ralvevex.app10152.model.chat.chatcreatemessage

import com.ralvevex.app10152.model.chat.Member
import com.ralvevex.app10152.model.chat.MemberType
import com.ralvevex.app10152.model.chat.MessageStatus
import com.ralvevex.app10152.model.chat.MessageType
import com.ralvevex.app10152.model.chat.chatmember.ChatMember
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage

fun conversationMessage(conversationId: String?, body: String) =
        ChatCreateMessage(conversationId = conversationId, body = body)

fun initialWithClients(clientIds: List<Int?>, body: String) =
        ChatCreateMessage(body = body, members = clientIds.filterNotNull().map { Member(it, MemberType.CLIENT) })

/**
 * The admin side of a support conversation is picked by the server, so the member has no id.
 */
fun initialWithAdmin(body: String) =
        ChatCreateMessage(body = body, members = listOf(Member(memberType = MemberType.ADMIN)))

/**
 * A local NOT_SENT copy of a message that failed to send. It keeps the randomId, so the server
 * echo of a successful retry replaces it.
 */
fun createMessageToRetry(message: ChatCreateMessage, accountId: Int, messageType: MessageType) =
        ChatMessage(createdOn = System.currentTimeMillis(),
                isOwn = true,
                status = MessageStatus.NOT_SENT,
                owner = ChatMember(accountId, MemberType.CLIENT),
                messageType = messageType,
                conversationId = message.conversationId ?: "",
                randomId = message.randomId,
                body = message.body,
                location = message.location,
                attachments = message.attachments,
                members = message.members)

fun ChatMessage.fromChatMessage() = ChatCreateMessage(conversationId, body, randomId, members, attachments, location)
