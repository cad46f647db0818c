/*
 * Keeps the AlbumFile list that the photo adapters share, and updates it either by replacing it
 * whole or by appending a page.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

abstract class BaseGalleryPhotoAdapter<T: RecyclerView.ViewHolder?>(protected val mMenuController: MenuController)
    : RecyclerView.Adapter<T>() {
    protected val items: MutableList<AlbumFile> = ArrayList()

    final override fun getItemCount() = items.size

    @CallSuper
    fun updateList(albums: List<AlbumFile>, pagination: Boolean) {
        if (!pagination) {
            items.clear()
        }
        items.addAll(albums)
        if (!pagination) {
            notifyDataSetChanged()
        } else {
            // The range starts at the old size: with 20 items and 5 appended, items.size is 25, so
            // rows 20 to 24 are announced.
            notifyItemRangeInserted(items.size - albums.size, albums.size)
        }
    }
}
