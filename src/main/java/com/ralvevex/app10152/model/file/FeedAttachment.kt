package com.ralvevex.app10152.model.file

import android.os.Parcelable
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A post attachment: either a local file still to upload or one already on the server.
 */
@Parcelize
class FeedAttachment private constructor(val localAttachment: AttachmentModel?,
                                         val serverAttachment: ServerAttachment?) : Parcelable {
    companion object {
        @JvmStatic
        fun newLocalAttachmentInstance(localAttachment: AttachmentModel) = FeedAttachment(localAttachment, null)

        @JvmStatic
        fun newServerAttachmentInstance(serverAttachment: ServerAttachment) = FeedAttachment(null, serverAttachment)
    }
}
