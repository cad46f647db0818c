/*
 * Mutable post draft holding only description, attachments and OpenGraph link preview, all
 * optional, so an empty one can be built.
 */
package com.ralvevex.app10152.model.feed

import com.ralvevex.app10152.model.OpenGraph
import com.ralvevex.app10152.model.serverattachment.ServerAttachment

data class NewFeedModel(var description: String? = null,
                        var attachments: List<ServerAttachment>? = null,
                        var openGraph: OpenGraph? = null)
