/*
 * Builds media URLs as the uploads base URL, then a folder for the media type, then the name; a
 * null name gives null.
 */
package com.ralvevex.app10152.util

import com.ralvevex.app10152.Configuration

/**
 * The getter reads Configuration again on every access.
 */
private val SERVER_URL get() = Configuration.uploadsBaseUrl()

fun imageUrl(imageName: String?): String? {
    return imageName?.let { "$SERVER_URL/images/$imageName" }
}

fun videoUrl(videoName: String?): String? {
    return videoName?.let { "$SERVER_URL/videos/$videoName" }
}

fun audioUrl(audioName: String?): String? {
    return audioName?.let { "$SERVER_URL/sounds/$audioName" }
}

fun fileUrl(fileName: String?): String? {
    return fileName?.let { "$SERVER_URL/files/$fileName" }
}
