/*
 * Shows one comment attachment: an image, or a video thumbnail with a play overlay, plus the like
 * animation view. bindModel stores the item, toggles the play button and loads the picture. Taps
 * open a full-screen image or video through the menu controller's navigation controller.
 * setMenuController must be called before bindModel or any tap, since both lateinit fields are
 * read there.
 */
package com.ralvevex.app10152.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.gallery.AlbumFileType
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.util.AnimatedLikeViewProvider
import com.ralvevex.app10152.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView

class CommentGalleryView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), AnimatedLikeViewProvider {

    private val photoView: SelectableRoundedImageView
    private val playView: ImageView
    override val animatedLikeView: ImageView

    private lateinit var menuController: MenuController
    private lateinit var galleryItem: AlbumFile

    init {
        inflate(context, R.layout.content_comment_gallery_container, this)
        photoView = findViewById(R.id.photo)
        playView = findViewById(R.id.play)
        animatedLikeView = findViewById(R.id.animated_like)

        // Videos open full-screen with thumbnail and file name; every other type opens as an
        // image.
        photoView.setOnClickListener {
            when(galleryItem.type) {
                AlbumFileType.VIDEO -> menuController.getNavigationController()
                        .goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName)

                else -> menuController.getNavigationController()
                        .goImageFullScreen(photoView, galleryItem.fileName)
            }
        }

        // The play button opens the same video screen as tapping a video's photo.
        playView.setOnClickListener {
            menuController.getNavigationController()
                    .goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName)
        }
    }

    fun bindModel(model: AlbumFile) {
        galleryItem = model
        playView.setVisible(galleryItem.type == AlbumFileType.VIDEO)

        // For videos the thumbnail is loaded rather than the file itself, with the placeholder
        // shown meanwhile.
        menuController.getImageDownloader().downloadArtyGeekImage(
                if (galleryItem.type == AlbumFileType.VIDEO) galleryItem.thumbnail else galleryItem.fileName,
                R.drawable.image_placeholder,
                photoView)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }
}
