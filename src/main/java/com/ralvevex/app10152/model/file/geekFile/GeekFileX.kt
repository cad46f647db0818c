/*
 * Derives a GeekFile's attachment kind, where an image-only name pair overrides the stored type,
 * and checks whether the stored type alone marks a video kind.
 */
package com.ralvevex.app10152.model.file.geekFile

import com.ralvevex.app10152.model.file.ServerAttachmentType

const val UNKNOWN_TYPE = -1

fun GeekFile.typeOfAttachment(): ServerAttachmentType {
    // Only an image name and no video name means a plain image
    if (!this.imageName.isNullOrEmpty() && this.videoName.isNullOrEmpty()) {
        return ServerAttachmentType.IMAGE
    }
    // Reached when there is a video name or no image name. For example, both names empty with type
    // IMAGE throws IllegalArgumentException.
    return when {
        this.type == ServerAttachmentType.YOUTUBE -> ServerAttachmentType.YOUTUBE
        this.type == ServerAttachmentType.YOUKU -> ServerAttachmentType.YOUKU
        !this.videoName.isNullOrEmpty() -> ServerAttachmentType.VIDEO
        else -> throw IllegalArgumentException()
    }
}

fun GeekFile.isVideoFile(): Boolean = type == ServerAttachmentType.VIDEO ||
        type == ServerAttachmentType.YOUTUBE ||
        type == ServerAttachmentType.YOUKU
