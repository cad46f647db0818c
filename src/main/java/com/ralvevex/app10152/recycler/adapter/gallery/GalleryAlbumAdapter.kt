/*
 * Album list adapter whose row layout comes from the menu controller's gallery template, read once
 * at construction; updateList replaces or extends the list, redraws every row and returns the
 * adapter's own list.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app10152.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {
    private val items: MutableList<Album> = arrayListOf()
    /**
     * Captured once, so if the controller's template is replaced after construction, this adapter
     * does not pick up the change.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(view, menuController)
    }

    val isEmpty: Boolean
        get() {
            return items.isEmptyOrNullCollection()
        }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        // This local name shadows the property but refers to the same list object, not a copy.
        val items: MutableList<Album> = items
        if (!pagination) {
            items.clear()
        }
        items.addAll(albums)
        // Rows are redrawn in full even when a page is only appended.
        notifyDataSetChanged()
        // The returned list is the adapter's live backing list, so callers see later updates
        // through it.
        return items
    }
}
