/*
 * Maps gallery files back to server attachments. It picks the fields by each file's attachment
 * type, so images, videos and other hosted media each keep the right file name, thumbnail and url.
 */
package com.ralvevex.app10152.model.adapter

import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.geekFile.GeekFile
import com.ralvevex.app10152.model.file.geekFile.typeOfAttachment
import com.ralvevex.app10152.model.serverattachment.ServerAttachment

/**
 * The reverse of ToGeekFileConverter: a video's image becomes the thumbnail and its video the
 * file name.
 */
class ToServerAttachmentConverter {

    /**
     * A null list gives an empty ArrayList; the order is kept one to one.
     */
    fun convert(files: List<GeekFile>?): ArrayList<ServerAttachment> =
            files.orEmpty().mapTo(ArrayList()) { convert(it) }

    private fun convert(file: GeekFile): ServerAttachment = with(file) {
        when (val type = typeOfAttachment()) {
            ServerAttachmentType.IMAGE -> ServerAttachment(fileName = imageName, type = type, mediaSize = mediaSize)
            // Only this branch sets both fileName and thumbnail; the else branch carries the
            // thumbnail and url but no fileName.
            ServerAttachmentType.VIDEO -> ServerAttachment(fileName = videoName, thumbnail = imageName, type = type, mediaSize = mediaSize)
            else -> ServerAttachment(thumbnail = imageName, type = type, mediaSize = mediaSize, url = url)
        }
    }
}
