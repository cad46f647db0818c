/*
 * Gallery pager page that shows one album file as a zoomable image, an image with a player, or a
 * web view for a hosted video link. Subclasses supply the player's scrubber drawable and colours,
 * which the init block applies once. Each move on the image view reports the current zoom state to
 * the caller's callback.
 */
package com.ralvevex.app10152.recycler.holder.gallery

import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app10152.R
import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.model.file.ServerAttachmentType
import com.ralvevex.app10152.model.gallery.AlbumFileType
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile
import com.ralvevex.app10152.model.gallery.albumfile.previewImage
import com.ralvevex.app10152.util.extension.android.setVisible
import com.ralvevex.app10152.view.StyleablePlayerView
import com.ralvevex.app10152.view.TouchImageView
import com.ralvevex.app10152.view.VideoHostingView

abstract class BaseGalleryPagerViewHolder(protected val root: View,
                                          protected val menuController: MenuController,
                                          private val onImageZoomListener: (Boolean) -> Unit) : RecyclerView.ViewHolder(root) {

    private var image: TouchImageView = root.findViewById(R.id.touchImage)
    protected var videoView: StyleablePlayerView = root.findViewById(R.id.video_view)
    private var videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    @DrawableRes
    abstract fun getScrubberDrawableId(): Int

    @ColorInt
    abstract fun getTimeDurationColor(): Int

    @ColorInt
    abstract fun getPlayedColor(): Int

    /**
     * The abstract getters are called from the base initializer, so subclass overrides must not
     * read the subclass's own properties, which are not yet set at that point.
     */
    init {
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() = onImageZoomListener.invoke(image.isZoomed)
        })

        videoView.apply {
            setPlayedColor(getPlayedColor())
            setTimeDurationColor(getTimeDurationColor())
            val drawable = ContextCompat.getDrawable(root.context, getScrubberDrawableId())
            // Throws if the scrubber resource cannot be loaded as a drawable.
            setScrubberDrawable(drawable!!)
        }
    }

    fun bind(item: AlbumFile) {
        // The preview is requested before the type check, even for URL items, whose image view is
        // then hidden.
        menuController.imageDownloader.downloadArtyGeekImage(item.previewImage(), R.drawable.image_placeholder, image)
        // A null type returns early and leaves the visibility set by the previously bound item.
        when (item.type ?: return) {
            AlbumFileType.IMAGE -> {
                setVisible(videoHostingView, false)
                setVisible(videoView, false)
                setVisible(image, true)
                // Clears zoom left over from the item a recycled page showed before.
                image.resetZoom()
            }
            AlbumFileType.VIDEO -> {
                setVisible(videoHostingView, false)
                setVisible(videoView, true)
                setVisible(image, true)
                // The image stays visible next to the player, and play is called again on every
                // bind.
                videoView.play(item.fileName)
            }
            AlbumFileType.URL -> {
                setVisible(videoView, false)
                setVisible(image, false)
                setVisible(videoHostingView, true)
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
            }
        }
    }
}
