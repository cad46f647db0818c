/*
 * Shows a fixed list of post attachments, inflating each row from the layout named by the menu
 * controller's feed template. Every holder gets the menu controller and both click listeners along
 * with its attachment on bind.
 */
package com.ralvevex.app10152.recycler.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.file.FeedAttachment
import com.ralvevex.app10152.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app10152.recycler.holder.feed.PostAttachmentViewHolder

/**
 * The list is kept as given and nothing here changes it, so whoever changes it must notify the
 * adapter.
 */
class PostAttachmentAdapter(
    private val attachments: List<FeedAttachment>,
    private val menuController: MenuController,
    private val onAttachmentCropClickedListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener
) : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        return PostAttachmentViewHolder(
            LayoutInflater.from(parent.context).inflate(menuController.feedTemplate.newPostAttachmentLayoutRes, parent, false),
            menuController,
            onAttachmentCropClickedListener,
            onAttachmentDeleteClickedListener
        )
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    /**
     * Crop callbacks receive an AttachmentModel, while delete callbacks receive the FeedAttachment
     * itself.
     */
    interface OnAttachmentCropClickedListener {

        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {

        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }

    override fun getItemCount(): Int = attachments.size
}
