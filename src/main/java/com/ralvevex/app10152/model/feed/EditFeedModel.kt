/*
 * Mutable record whose properties bind to the JSON keys named in SerializedName. Because every
 * property has a default, it can be built with no arguments.
 */
package com.ralvevex.app10152.model.feed

import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin emits a no-argument constructor, so Gson keeps id at 1
 * when that key is absent.
 */
data class EditFeedModel(@SerializedName("id") var id: Int = 1,
                     @SerializedName("text") var text: String? = null,
                     @SerializedName("description") var description: String? = null,
                     @SerializedName("isWithTitle") var isWithTitle: String? = null,
                     @SerializedName("attachments") var attachments: List<ServerAttachment>? = null,
                     @SerializedName("openGraph") var openGraph: OpenGraph? = null)
