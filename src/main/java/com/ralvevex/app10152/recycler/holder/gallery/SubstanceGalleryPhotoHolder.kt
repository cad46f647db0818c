/*
 * Shows one album file as a cell in the gallery grid. bind stores the list, loads the file's
 * preview into the image with a placeholder, and sets the play overlay's visibility from the file
 * type. A tap on the image opens the gallery item screen with the stored list and the holder's
 * adapter position, which is read at tap time.
 */
package com.ralvevex.app10152.recycler.holder.gallery

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.AlbumFileType
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.gallery.albumfile.previewImage
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.android.setVisible

class SubstanceGalleryPhotoHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val imageView: ImageView by view(R.id.imageView)
    private val play: ImageView = root.findViewById(R.id.play)

    /**
     * This is set only in bind, so a tap before the first bind would throw because the lateinit
     * list is still unset.
     */
    private lateinit var albumsList: List<AlbumFile>

    init {
        imageView.setOnClickListener { view -> menuController.navigationController.goGalleryItem(albumsList, adapterPosition) }
    }

    fun bind(albums: List<AlbumFile>) {
        albumsList = albums
        // The list must be the adapter's full list, since this holder's layout position indexes
        // it directly.
        val file = albums[layoutPosition]

        menuController.imageDownloader
                .downloadArtyGeekImage(file.previewImage(),
                        R.drawable.image_placeholder, imageView)
        // The overlay is visible only for VIDEO and URL entries, and hidden for every other type.
        play.setVisible((file.type == AlbumFileType.VIDEO || file.type == AlbumFileType.URL))
    }
}
