/*
 * Describes a server media file that Gson maps from the annotated keys and that can be parceled
 * between Android components. Equality and hashing use only imageName and videoName, so mediaSize,
 * url and type never affect them.
 */
package com.ralvevex.app10152.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * When not supplied, url defaults to an empty string rather than null, and type defaults to IMAGE.
 */
@Parcelize
data class GeekFile @JvmOverloads constructor(@SerializedName("imageName") var imageName: String? = null,
                    @SerializedName("videoName") var videoName: String? = null,
                    @SerializedName("mediaSize") var mediaSize: MediaSize? = null,
                    @SerializedName("url") var url: String? = "",
                    @SerializedName("type") var type: ServerAttachmentType = ServerAttachmentType.IMAGE) : Parcelable {
    // Two files are equal when their image and video names match
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val file = other as GeekFile?
        return !(imageName != file!!.imageName || videoName != file.videoName)
    }

    override fun hashCode(): Int {
        // Matches equals as 31 * hash(imageName) + hash(videoName), with a null name counting as
        // 0.
        var result = if (imageName != null) imageName!!.hashCode() else 0
        result = 31 * result + (if (videoName != null) videoName!!.hashCode() else 0)
        return result
    }
}
