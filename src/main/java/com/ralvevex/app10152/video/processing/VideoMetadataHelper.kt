/*
 * Reads integer metadata from a video path; getDuration returns milliseconds, or 0 when the key is
 * absent.
 */
package com.ralvevex.app10152.video.processing

import android.media.MediaMetadataRetriever

object VideoMetadataHelper {
    private fun extractIntParameter(videoPath: String, key: Int, defaultValue: Int): Int {
        val metadataRetriever = MediaMetadataRetriever()
        try {
            metadataRetriever.setDataSource(videoPath)
            val parameterValue = metadataRetriever.extractMetadata(key)
            return if (parameterValue != null) Integer.parseInt(parameterValue) else defaultValue
        } finally {
            metadataRetriever.release()
        }
    }

    fun getDuration(videoPath: String) : Int = extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0)
}
