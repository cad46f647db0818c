/*
 * Full-page adapter for album files whose holders are built by the controller's gallery template,
 * with the zoom callback handed to each holder.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.holder.gallery.BaseGalleryPagerViewHolder

class GalleryPagerAdapter(private val menuController: MenuController,
                          private val onImageZoomListener: (Boolean) -> Unit
) : RecyclerView.Adapter<BaseGalleryPagerViewHolder>() {

    private val items: MutableList<AlbumFile> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseGalleryPagerViewHolder {
        // The template is read from the controller on each holder creation; the adapter passes
        // onImageZoomListener on and never calls it itself.
        return menuController.galleryTemplate.createGalleryPagerViewHolder(parent, menuController, onImageZoomListener)
    }

    override fun onBindViewHolder(holder: BaseGalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Despite its name, this replaces the content: the list is cleared first, so an empty argument
     * empties the pager.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
