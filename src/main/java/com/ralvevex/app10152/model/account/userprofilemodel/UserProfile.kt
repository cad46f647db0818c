package com.ralvevex.app10152.model.account.userprofilemodel

import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another client's profile. conversation is the chat the signed-in user already has with them, if
 * any.
 */
data class UserProfile(val id: Int,
                       val firstName: String?,
                       val lastName: String?,
                       val imageName: String?,
                       val conversation: ChatConversationModel?)
