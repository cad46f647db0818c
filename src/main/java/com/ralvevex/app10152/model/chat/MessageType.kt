/*
 * Plain or location message, serialized as "0" or "1".
 */
package com.ralvevex.app10152.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: Int) {
    @SerializedName("0") SIMPLE(0),
    @SerializedName("1") LOCATION(1);

    companion object {
        /**
         * Throws NoSuchElementException for values other than 0 and 1.
         */
        @JvmStatic
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
