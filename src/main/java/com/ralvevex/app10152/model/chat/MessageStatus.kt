package com.ralvevex.app10152.model.chat

import com.google.gson.annotations.SerializedName

/**
 * NOT_SENT exists only on this device, for messages waiting to be retried.
 */
enum class MessageStatus(val statusValue: Int) {
    @SerializedName("0") NOT_SENT(0),
    @SerializedName("1") SENT(1),
    @SerializedName("2") SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = values().first { it.statusValue == value }
    }
}
