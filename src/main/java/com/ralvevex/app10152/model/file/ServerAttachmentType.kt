package com.ralvevex.app10152.model.file

import com.google.gson.annotations.SerializedName

/**
 * On the wire and in Realm a type is its integer value.
 */
enum class ServerAttachmentType(val value: Int) {
    @SerializedName("0") IMAGE(0),
    @SerializedName("1") VIDEO(1),
    @SerializedName("2") AUDIO(2),
    @SerializedName("3") FILE(3),
    @SerializedName("4") YOUTUBE(4),
    @SerializedName("5") YOUKU(5);

    companion object {
        /**
         * An unknown value falls back to IMAGE, the default type.
         */
        @JvmStatic
        fun toEnumValue(value: Int): ServerAttachmentType = values().firstOrNull { it.value == value } ?: IMAGE
    }
}
