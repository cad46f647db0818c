/*
 * Mutable width and height, both 0 unless set; ServerAttachment.mediaSize holds one.
 */
package com.ralvevex.app10152.model.file.mediasize

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaSize(var width: Int = 0,
                     var height: Int = 0) : Parcelable
