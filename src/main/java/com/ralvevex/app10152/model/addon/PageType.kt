package com.ralvevex.app10152.model.addon

import com.google.gson.annotations.SerializedName

/**
 * On the wire a type is its integer value.
 */
enum class PageType {
    @SerializedName("0") TABS,
    @SerializedName("1") ONE_PAGE
}
