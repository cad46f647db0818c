/*
 * Shows one row per gallery attachment and marks the row at lastSelectedPosition as selected.
 * Videos show their thumbnail, other files their file name. setMenuController must come before any
 * bind, setAttachments needs at least two attachments, and updateItemByPosition moves the
 * selection and redraws all rows.
 */
package com.ralvevex.app10152.recycler.adapter.shop

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.model.serverattachment.isVideo
import com.ralvevex.app10152.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app10152.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments = ArrayList<ServerAttachment>()

    /**
     * Starts at 0, so the first attachment counts as selected until another position is chosen.
     */
    private var lastSelectedPosition: Int = 0
    /**
     * lateinit: binding a row before setMenuController throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))
    }

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        val source = if (attachment.isVideo()) attachment.thumbnail else attachment.fileName
        holder.bind(position, source, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // Null, empty or single-item input throws IllegalArgumentException before the current
        // attachments are touched.
        if (attachments == null || attachments.size <= 1)
            throw IllegalArgumentException("images must be not null and more than 1")

        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        // Only resets the field; rows show the change on their next bind.
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        // Choosing the already selected position does nothing.
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
