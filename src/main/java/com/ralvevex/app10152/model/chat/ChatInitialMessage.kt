package com.ralvevex.app10152.model.chat

import android.os.Parcelable
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A message sent on its own as soon as a chat room has loaded, e.g. a question about a product.
 */
@Parcelize
data class ChatInitialMessage(var body: String, var attachment: ServerAttachment? = null) : Parcelable
