package com.ralvevex.app10152.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app10152.model.chat.ChatInitialMessage
import com.ralvevex.app10152.model.chat.MemberType
import kotlinx.android.parcel.Parcelize

/**
 * What a chat room is opened with: an existing conversation, or the member a new one is to be
 * started with (pendingUserId, or the admin when only pendingUserType is ADMIN).
 */
@Parcelize
data class ChatConversationData(var title: String,
                                var conversationId: String? = null,
                                var pendingUserId: Int? = null,
                                var pendingUserType: MemberType? = null,
                                var initialMessage: ChatInitialMessage? = null) : Parcelable
