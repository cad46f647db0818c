/*
 * Album list row that shows the album name, an optional photo count and a cover image, and opens
 * the album when the row is tapped.
 */
package com.ralvevex.app10152.recycler.holder.gallery

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.Album
import com.ralvevex.app10152.util.extension.android.optionalView
import com.ralvevex.app10152.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    /**
     * Nullable because a layout may lack photos_count; the count is then skipped.
     */
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)
    val root: View by view(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        // itemsCount both picks the plural form and fills in the number, so 1 gives the singular
        // text.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)

        menuController.imageDownloader.downloadArtyGeekImage(album.imageName, R.drawable.image_placeholder, albumImage)
        // The listener is set again on each bind, so it always opens the album bound last.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
