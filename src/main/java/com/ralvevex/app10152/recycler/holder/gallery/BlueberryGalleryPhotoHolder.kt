/*
 * Grid cell for one album file: it sets its height from the given size, loads a preview resized to
 * that size, and shows a play marker for video and URL items. A click opens the gallery pager with
 * the whole list at this cell's position.
 */
package com.ralvevex.app10152.recycler.holder.gallery

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.AlbumFileType
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.gallery.albumfile.previewImage
import com.ralvevex.app10152.util.extension.android.setVisible

class BlueberryGalleryPhotoHolder(val root: View, val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.photo)
    private val play: ImageView = root.findViewById(R.id.play)

    private lateinit var items: MutableList<AlbumFile>
    private var itemPosition: Int = 0

    init {
        // The list and position are read only on click, so a click before the first bind would hit
        // the uninitialised lateinit list.
        imageView.setOnClickListener { menuController.navigationController.goGalleryItem(items, itemPosition) }
    }

    fun bind(albumFiles: MutableList<AlbumFile>, itemSize: ViewGroup.LayoutParams, position: Int) {
        this.items = albumFiles
        itemPosition = position

        val file = albumFiles[position]
        // Only the height is copied to the row; the width is used only as the download size.
        root.layoutParams.height = itemSize.height

        menuController.imageDownloader.downloadResizedArtyGeekImage(file.previewImage(), R.drawable.image_placeholder, itemSize.width, itemSize.height, imageView)
        setVisible(play, file.type == AlbumFileType.VIDEO || file.type == AlbumFileType.URL)
    }
}
