/*
 * Shows a feed item with a single photo and an expandable description. After BaseFeedView binds
 * the shared parts, bindModel hands the like-animation view to the social options, sets the
 * description, sizes the media container and loads the model's first file into the photo. The
 * views are looked up lazily through the view delegate. Tapping the photo opens it full screen.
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
import com.ralvevex.app10152.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    override val animatedLikeView: ImageView by view(R.id.animated_like)

    /**
     * The click listener reads feedModel when the tap happens, so it always uses whichever model
     * was bound last.
     */
    init {
        ogiView = findViewById(R.id.ogi_view)
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()) }
    }

    override fun bindModel(model: FeedModel, collapseStatus: SparseBooleanArray, position: Int) {
        super.bindModel(model, collapseStatus, position)

        socialOptionsView?.setAnimatedLikeView(animatedLikeView)

        commentView.text = model.description

        // The !! throws if BaseFeedView left mediaContainer null for this layout.
        adjustMediaContainerHeight(mediaContainer!!, model)
        menuController.imageDownloader.downloadArtyGeekImage(model.firstFileName(), R.drawable.image_placeholder, photoView)
        // Runs after the new description is set, so the stored expand state is applied to this
        // item's text.
        commentView.restoreExpand()
    }

}
