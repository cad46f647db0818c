/*
 * Parcelable participant of a chat message, used as ChatMessage.owner; createMessageToRetry fills
 * only id and CLIENT type, leaving names and image null.
 */
package com.ralvevex.app10152.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app10152.model.chat.MemberType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatMember @JvmOverloads constructor(var id: Int = 0,
                                                var memberType: MemberType = MemberType.CLIENT,
                                                var firstName: String? = null,
                                                var lastName: String? = null,
                                                var imageName: String? = null) : Parcelable
