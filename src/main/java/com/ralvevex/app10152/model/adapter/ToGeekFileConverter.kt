package com.ralvevex.app10152.model.adapter

import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.serverattachment.ServerAttachment

/**
 * Turns server attachments into the GeekFile list the fullscreen gallery shows. Videos keep their
 * thumbnail as image name and the file as video name.
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>?): ArrayList<GeekFile> =
            attachments.orEmpty().mapTo(ArrayList()) { convert(it) }

    private fun convert(attachment: ServerAttachment): GeekFile = with(attachment) {
        when (type) {
            ServerAttachmentType.VIDEO -> GeekFile(thumbnail, fileName, mediaSize, url, type)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> GeekFile(thumbnail, null, mediaSize, url, type)
            else -> GeekFile(fileName, null, mediaSize, url, ServerAttachmentType.IMAGE)
        }
    }
}
