/*
 * Uses the same binding as the substance adapter and reuses SubstanceGalleryPhotoHolder, but
 * inflates the violet item layout.
 */
package com.ralvevex.app10152.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.recycler.holder.gallery.SubstanceGalleryPhotoHolder

class VioletGalleryPhotoAdapter(controller: MenuController)
    : BaseGalleryPhotoAdapter<SubstanceGalleryPhotoHolder>(controller) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceGalleryPhotoHolder {
        // The view is inflated against parent with attachToRoot false, so the RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo_violet, parent, false)
        return SubstanceGalleryPhotoHolder(view, mMenuController)
    }

    override fun onBindViewHolder(holder: SubstanceGalleryPhotoHolder, pos: Int) {
        // The holder gets the full list, not items[pos]; pos is not used here.
        holder.bind(items)
    }
}
