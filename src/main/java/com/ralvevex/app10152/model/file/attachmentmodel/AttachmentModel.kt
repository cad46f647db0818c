/*
 * Holds a local file Uri with its server attachment type, plus upload state, and is parcelable
 * between Android components.
 */
package com.ralvevex.app10152.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

/**
 * isUploading and uploadedFile default to false and null, so a new model counts as neither
 * uploading nor uploaded.
 */
@Parcelize
open class AttachmentModel(val fileUri: Uri,
                           val type: ServerAttachmentType,
                           var isUploading: Boolean = false,
                           var uploadedFile: UploadedFileModel? = null)
    : Parcelable
