package com.ralvevex.app10152.model.account

import com.google.gson.annotations.SerializedName

/**
 * Who published a post or a like: the app's admin or a client.
 */
enum class OwnerType(val value: Int) {
    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
