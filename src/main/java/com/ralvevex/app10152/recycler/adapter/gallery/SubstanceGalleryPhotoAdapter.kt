/*
 * Photo adapter that inflates the substance item layout and fills its holders from the base
 * class's shared list.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.gallery.SubstanceGalleryPhotoHolder

class SubstanceGalleryPhotoAdapter(controller: MenuController)
    : BaseGalleryPhotoAdapter<SubstanceGalleryPhotoHolder>(controller) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceGalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gallery_photo_substance, parent, false)
        // The holder receives the controller that the base class stores.
        return SubstanceGalleryPhotoHolder(view, mMenuController)
    }

    override fun onBindViewHolder(holder: SubstanceGalleryPhotoHolder, pos: Int) {
        // Each holder receives the whole items list rather than one entry, and the position
        // argument is not passed on.
        holder.bind(items)
    }
}
