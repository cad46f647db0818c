/*
 * Read-only record mapped by Gson, where every field is nullable.
 */
package com.ralvevex.app10152.model.feed

import com.ralvevex.app10152.model.Owner
import com.ralvevex.app10152.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * Has no defaults, so any JSON key absent from the input leaves its field null.
 */
data class LikeModel(@SerializedName("id") val id: Int?,
                     @SerializedName("createdOn") val createdOn: Long?,
                     @SerializedName("ownerType") val ownerType: OwnerType?,
                     @SerializedName("owner") val owner: Owner?)
