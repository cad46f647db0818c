/*
 * Photo grid adapter that keeps a second list of layout params beside the items, one per position,
 * so that each row is bound with its own staggered size.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.recycler.holder.gallery.BlueberryGalleryPhotoHolder
import com.ralvevex.app10152.util.extension.isEmptyOrNullCollection

class BlueberryGalleryPhotoAdapter(controller: MenuController)
    : BaseGalleryPhotoAdapter<BlueberryGalleryPhotoHolder>(controller) {
    /**
     * Indexed by adapter position alongside items; if this list is shorter than items, binding
     * that position throws IndexOutOfBoundsException.
     */
    private val staggeredItemSizes: MutableList<ViewGroup.LayoutParams> = ArrayList()

    val isEmpty: Boolean
        get() = items.isEmptyOrNullCollection()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryGalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gallery_photo_blueberry, parent, false)
        return BlueberryGalleryPhotoHolder(view, mMenuController)
    }

    override fun onBindViewHolder(holder: BlueberryGalleryPhotoHolder, position: Int) {
        // The holder gets the whole list plus its position and the size stored for that position.
        holder.bind(items, staggeredItemSizes[position], position)
    }

    fun updateList(albums: List<AlbumFile>, staggeredItemSizes: List<ViewGroup.LayoutParams>, pagination: Boolean) {
        if (!pagination) {
            this.staggeredItemSizes.clear()
        }
        this.staggeredItemSizes.addAll(staggeredItemSizes)
        // Sizes are cleared or appended under the same pagination rule as the items, which keeps
        // the two lists aligned.
        super.updateList(albums, pagination)
    }
}
