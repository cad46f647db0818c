/*
 * Picks the preview text for a conversation's last message: its body when present, otherwise
 * labels built from its attachments or its location. Attachments are first counted per type and
 * ordered by sortHashMapByValue, and the labels follow that map's order.
 */
package com.ralvevex.app10152.util

import android.content.Context
import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.util.extension.sortHashMapByValue
import java.util.HashMap

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    val body = model.lastMessage?.body
    return if (body.isNullOrEmpty()) getLastMessageString(model, context) else body!!
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // Requires a non-null last message and attachment list; the !! operators throw otherwise.
    var attachmentCounts = countAttachmentsByType(model.lastMessage!!.attachments!!)
    val messageSb = StringBuilder()
    val location = model.lastMessage!!.location
    if (attachmentCounts.size > 0) {
        // Adds one label per distinct type, joined with no separator and without counts. Unknown
        // type values add nothing, and with neither attachments nor a location the result is
        // empty.
        for (entry in attachmentCounts.entries) {
            when(entry.key) {
                ServerAttachmentType.IMAGE.value -> messageSb.append(context.getString(R.string.ATTACHMENT_IMAGE))
                ServerAttachmentType.VIDEO.value -> messageSb.append(context.getString(R.string.ATTACHMENT_VIDEO))
                ServerAttachmentType.AUDIO.value -> messageSb.append(context.getString(R.string.ATTACHMENT_AUDIO))
                ServerAttachmentType.FILE.value -> messageSb.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        messageSb.append(context.getString(R.string.LOCATION))
    }
    return messageSb.toString()
}

/**
 * For IMAGE, IMAGE, VIDEO this counts IMAGE's value as 2 and VIDEO's as 1 before sorting.
 */
private fun countAttachmentsByType(attachments: List<ServerAttachment>) : HashMap<Int, Int> {
    val countsByType = HashMap<Int, Int>()
    attachments.forEach {
        val typeValue = it.type.value
        if (countsByType.containsKey(typeValue)) {
            countsByType[typeValue] = countsByType[typeValue]!! + 1
        } else {
            countsByType[typeValue] = 1
        }
    }
    return sortHashMapByValue(countsByType)
}
