/*
 * Builds and inspects the ChatConversationData a chat room opens with. An existing conversation
 * carries its id, and a new one carries a pending member id and type. An admin chat carries only
 * the ADMIN type, and the checks tell a caller which case it holds.
 */
package com.ralvevex.app10152.model.chat.chatconversationdata

import com.ralvevex.app10152.model.account.usermodel.User
import com.ralvevex.app10152.model.chat.ChatInitialMessage
import com.ralvevex.app10152.model.chat.MemberType
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app10152.model.chat.search.newuserconversation.fullName
import com.ralvevex.app10152.util.buildFullName

/**
 * An empty id counts as absent, the same as null.
 */
val ChatConversationData.hasConversationId: Boolean
    get() = !conversationId.isNullOrEmpty()

val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != null

fun isPendingUserAdmin(conversationData: ChatConversationData) = conversationData.pendingUserType == MemberType.ADMIN

/**
 * No pendingUserId is set, so the admin is identified by type alone.
 */
fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?) =
        ChatConversationData(title, pendingUserType = MemberType.ADMIN, initialMessage = initialMessage)

/**
 * A conversation between clients is titled with its members' names, any other one with
 * defaultTitle.
 */
fun existedChatRoomWithUser(conversation: ChatConversationModel, defaultTitle: String): ChatConversationData {
    // For example, a CLIENT_TO_CLIENT chat with members A and B is titled "A, B" through
    // joinToString's default separator. With no members, defaultTitle is used.
    val isWithClient = conversation.type == ChatConversationModel.Type.CLIENT_TO_CLIENT && conversation.members.isNotEmpty()
    val title = if (isWithClient) conversation.members.joinToString { buildFullName(it.firstName, it.lastName) } else defaultTitle
    return ChatConversationData(title, conversation.id)
}

/**
 * The member type comes from the user's integer memberType through fromValue, which throws on
 * unknown values.
 */
fun initialChatRoomWithUser(user: NewUserConversationModel) =
        ChatConversationData(user.fullName, pendingUserId = user.id, pendingUserType = MemberType.fromValue(user.memberType))

/**
 * A plain User is always treated as a client member.
 */
fun initialChatRoomWithUser(user: User) =
        ChatConversationData(buildFullName(user.firstName, user.lastName), pendingUserId = user.id, pendingUserType = MemberType.CLIENT)
