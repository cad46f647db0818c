package com.ralvevex.app10152.model.serverattachment

import com.ralvevex.app10152.model.file.ServerAttachmentType

/**
 * Hosted videos (YouTube, Youku) count as videos too, as in GeekFile.isVideoFile.
 */
fun ServerAttachment.isVideo(): Boolean = type == ServerAttachmentType.VIDEO ||
        type == ServerAttachmentType.YOUTUBE ||
        type == ServerAttachmentType.YOUKU
