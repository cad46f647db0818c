package com.ralvevex.app10152.model.file

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One file as the upload endpoints return it.
 */
@Parcelize
data class UploadedFileModel(var fileName: String? = null,
                             var thumbnail: String? = null,
                             var displayName: String? = null) : Parcelable
