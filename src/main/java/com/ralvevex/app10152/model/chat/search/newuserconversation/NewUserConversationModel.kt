/*
 * Holds a user returned by chat search, read from JSON by Gson. Unlike conversation results, it is
 * not Parcelable.
 */
package com.ralvevex.app10152.model.chat.search.newuserconversation

import com.ralvevex.app10152.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

data class NewUserConversationModel(
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("id")
    var id: Int,
    @SerializedName("imageName")
    var imageName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("memberType")
    var memberType: Int = 0) : BaseChatSearchModel() {

    /**
     * This is recomputed on each read and always returns 1, so callers can tell it apart from
     * conversations, which report 0.
     */
    override val viewType: Int
        get() = 1
}
