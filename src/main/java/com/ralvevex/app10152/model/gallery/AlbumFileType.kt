package com.ralvevex.app10152.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * On the wire a type is its integer value. URL is a hosted (YouTube) video link.
 */
enum class AlbumFileType {
    @SerializedName("0") IMAGE,
    @SerializedName("1") VIDEO,
    @SerializedName("2") URL
}
