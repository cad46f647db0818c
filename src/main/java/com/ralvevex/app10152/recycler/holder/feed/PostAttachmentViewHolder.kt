/*
 * Shows one post attachment as a thumbnail with remove, crop, video, progress and upload-done
 * markers. bind uses the local file when there is one and otherwise the server copy. Each branch
 * sets the visibility of every marker, so a recycled row does not keep the previous attachment's
 * state. Remove and crop clicks are reported to the adapter's listeners together with the bound
 * attachment or local file.
 */
package com.ralvevex.app10152.recycler.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.file.FeedAttachment
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app10152.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener : PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener : PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    /**
     * Set on every bind to the attachment this row shows.
     */
    private lateinit var attachment: FeedAttachment

    val imageView: ImageView = root.findViewById(R.id.image)
    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon : ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    init {
        // The remove button is styled by the feed template once per holder, not once per bind.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this@PostAttachmentViewHolder.attachment = attachment
        // A local attachment wins when both are present. With neither, the views keep whatever
        // they showed before.
        when {
            attachment.localAttachment != null -> bindLocalAttachment(attachment.localAttachment!!)
            attachment.serverAttachment != null -> bindServerAttachment(attachment.serverAttachment!!)
        }

        // The listener is set again on each bind, so a delete reports the attachment shown now and
        // not one from an earlier use of this holder.
        removeBtn.setOnClickListener({ onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) })
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Only local files that are not videos offer cropping.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE
        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // The thumbnail is read from the path of the local file URI.
            val thumb = getThumbnailFromVideo(localAttachment.fileUri.path)
            imageView.setImageBitmap(thumb)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            // The crop listener is set only for images; for videos the crop view is hidden
            // instead.
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }
        // The progress bar follows the uploading flag, and the done overlay follows whether an
        // uploaded file exists. Both are set independently of each other.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // A server attachment never shows crop or progress here, and its done overlay is always
        // visible.
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // Videos load their thumbnail and images load their file name, both through the image
            // downloader with the same placeholder drawable.
            menuController.imageDownloader.downloadArtyGeekImage(serverAttachment.thumbnail, R.drawable.image_placeholder, imageView)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(serverAttachment.fileName, R.drawable.image_placeholder, imageView)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
