/*
 * Wraps either a feed item or a gallery album file so a comment screen can read and toggle its
 * like and share it; each toggle updates the model, sends a request and adjusts a local count.
 */
package com.ralvevex.app10152.fragment.comments

import android.support.v4.app.Fragment
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(
        private val feedModel: FeedModel? = null,
        private val albumFile: AlbumFile? = null,
        private val presenter: CommentsContract.Presenter,
        private val fragment: Fragment) {

    val id: Int

    /**
     * Setting updates whichever model is present, asks the presenter to toggle, then shifts
     * likesOffset, leaving the model's own count unchanged.
     */
    var liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
        set(isLiked) {
            feedModel?.isLiked = isLiked
            albumFile?.setLiked(isLiked)

            presenter.requestToggleLike(id)
            if (isLiked) {
                likesOffset++
            } else {
                likesOffset--
            }
        }

    val likesCount: Int
    get() = (feedModel?.likesCount ?: albumFile!!.amountOfLikes) + likesOffset

    // Local like toggles, added on top of the model's like count
    private var likesOffset = 0

    init {
        // If both models are null the !! throws here; if both are set, feedModel wins.
        id = feedModel?.id ?: albumFile!!.id
    }

    fun share() {
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else if (albumFile != null) {
            presenter.shareGalleryItem(fragment, albumFile)
        } else {
            throw IllegalStateException("One of those options should be non null")
        }
    }
}
