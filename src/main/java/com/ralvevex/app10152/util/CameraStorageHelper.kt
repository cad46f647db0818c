/*
 * Builds timestamped file URIs in the project camera directory for a photo or video capture.
 */
package com.ralvevex.app10152.util

import android.net.Uri
import com.ralvevex.app10152.Configuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val MEDIA_TYPE_IMAGE = 0
private const val MEDIA_TYPE_VIDEO = 1

fun getPhotoCameraFileUri(): Uri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE))
fun getVideoCameraFileUri(): Uri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO))

/**
 * Names are IMG_ or VID_ plus a yyyyMMdd_HHmmss stamp, so two calls in the same second get the
 * same file; an unknown type returns null.
 */
private fun getOutputMediaFile(type: Int): File? {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    var mediaFile: File? = null
    when (type) {
        MEDIA_TYPE_IMAGE -> mediaFile = File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png")
        MEDIA_TYPE_VIDEO -> mediaFile = File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4")
    }
    return mediaFile
}
