/*
 * Feed item for a video post, built on `BaseFeedView`. After the base binding it shows the
 * description and gives the animated-like image to the social options view. It then sizes the
 * media container, configures the player with the first file name and brand color, and loads the
 * first thumbnail into the player preview. `play` reads `feedModel`, so it only works after a
 * bind.
 */
package com.ralvevex.app10152.view.feed

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.widget.ImageView

import com.ralvevex.app10152.R
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.util.AnimatedLikeViewProvider
import com.ralvevex.app10152.util.extension.android.view
import com.ralvevex.app10152.util.extension.model.feed.firstFileName
import com.ralvevex.app10152.util.extension.model.feed.firstThumbnail
import com.ralvevex.app10152.view.ExoVideoView
import com.ralvevex.app10152.view.ExpandableTextView

abstract class BaseFeedVideoView
@JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView by view<ExpandableTextView>(R.id.comment)
    private val exoVideoView by view<ExoVideoView>(R.id.video_view)
    // Exposed through `AnimatedLikeViewProvider` so other code can reach this item's
    // like-animation image.
    override val animatedLikeView by view<ImageView>(R.id.animated_like)

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        with(commentView) {
            setText(model.description)
        }

        // The safe call skips wiring when the layout has no social options view.
        socialOptionsView?.setAnimatedLikeView(animatedLikeView)
        // `mediaContainer!!` throws if the subclass layout lacks a media container.
        adjustMediaContainerHeight(mediaContainer!!, model)

        exoVideoView.setVideoName(model.firstFileName())
        exoVideoView.setBrandColor(menuController.brandColor)

        menuController.imageDownloader
                .downloadArtyGeekImage(model.firstThumbnail(), R.drawable.image_placeholder, exoVideoView.preview())

        // Runs after `setText` so the restored state applies to the newly bound description.
        commentView.restoreExpand()
    }

    fun play() {
        // The guard keeps a repeated `play` call from restarting a video that is already playing.
        if (!exoVideoView.isVideoPlaying) {
            exoVideoView.play(feedModel.firstFileName())
        }
    }

    fun stop() {
        exoVideoView.stop()
    }
}
