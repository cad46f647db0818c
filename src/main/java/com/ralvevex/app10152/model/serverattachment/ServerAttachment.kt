package com.ralvevex.app10152.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.mediasize.MediaSize
import kotlinx.android.parcel.Parcelize

/**
 * A file stored on the server. Videos keep their preview image in thumbnail; YouTube and Youku
 * links keep the page address in url.
 */
@Parcelize
data class ServerAttachment(var fileName: String? = null,
                            var displayName: String? = null,
                            var thumbnail: String? = null,
                            var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
                            var length: Long? = null,
                            var mediaSize: MediaSize? = null,
                            var url: String? = null) : Parcelable
