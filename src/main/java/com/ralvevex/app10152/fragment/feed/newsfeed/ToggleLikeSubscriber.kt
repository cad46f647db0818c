/*
 * Sends a like toggle for one feed item. If the request fails, it reports the error, undoes the
 * like on the model and refreshes the adapter. request stores the feed, adapter and listener that
 * onError later uses, so it must be called before any callback arrives, and each call replaces the
 * values stored before.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.feed.ToggleFeedLikeModel

import okhttp3.ResponseBody

import timber.log.Timber

typealias OnErrorListener = (Int?, String?) -> Unit

class ToggleLikeSubscriber(private val requestManager: RequestManager)
    : ResponseSubscriber<ResponseBody>() {

    private lateinit var feed: FeedModel

    private lateinit var adapter: RecyclerView.Adapter<*>

    private lateinit var onErrorListener: OnErrorListener

    fun request(feed: FeedModel, adapter: RecyclerView.Adapter<*>, onErrorListener: OnErrorListener) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        val toggleFeedLikeModel = ToggleFeedLikeModel(feed.id)
        requestManager.toggleFeedLike(toggleFeedLikeModel, this)
    }

    /**
     * Success only logs, and the model is left as it is.
     */
    override fun onSuccess(response: ResponseBody) {
        Timber.tag(TAG).v("onSuccess")
    }

    override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")
        onErrorListener(errorId, errorMsg)

        // The request failed, so flip the like state and count back
        feed.isLiked = !feed.isLiked
        // The count follows the flipped flag. A liked item with 5 likes becomes unliked with 4,
        // and an unliked item with 5 becomes liked with 6.
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        adapter.notifyDataSetChanged()
    }
    companion object {

        private const val TAG = "ToggleLikeSubscriber"
    }
}
