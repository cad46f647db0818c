/*
 * Holds one chat conversation as a search result. Gson maps it from JSON through the
 * SerializedName keys, and it can be passed between Android components as a Parcelable.
 */
package com.ralvevex.app10152.model.chat.search.chatconversation

import android.os.Parcelable
import com.ralvevex.app10152.model.chat.chatmember.ChatMember
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage
import com.ralvevex.app10152.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationModel(
    @SerializedName("conversationId")
    var id: String,
    @SerializedName("amountOfNewMessages")
    var amountOfNewMessages: Int,
    @SerializedName("type")
    var type: Type?,
    @SerializedName("lastMessage")
    var lastMessage: ChatMessage?,
    @SerializedName("members")
    var members: List<ChatMember>) : BaseChatSearchModel(), Parcelable {

    /**
     * This field is left out of the parcel. It is always 0 for conversations, while new-user
     * results report 1.
     */
    @IgnoredOnParcel
    override val viewType: Int = 0

    /**
     * Gson reads the conversation type from the JSON strings "0" to "3". Any other value leaves
     * type null.
     */
    enum class Type {
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN,
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN,
        @SerializedName("2") CLIENT_TO_ADMIN,
        @SerializedName("3") CLIENT_TO_CLIENT
    }
}
