/*
 * Loads the likes for one feed item through the RequestManager taken from MenuController and
 * relays the outcome to the view. Each call registers its subscription with addSubscription from
 * BasePresenter. Success and error arguments are forwarded unchanged to the matching view
 * callback.
 */
package com.ralvevex.app10152.fragment.feed.likes

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.feed.LikeModel

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View, menuController: MenuController)
    : FeedLikesContract.Presenter() {

    /**
     * Read once at construction, and every later request reuses this instance.
     */
    private val requestManager: RequestManager = menuController.requestManager

    companion object {
        private const val TAG = "FeedLikesPresenter"
    }

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // A new subscriber is built on each call, so every refresh adds its own subscription.
        addSubscription(requestManager.getFeedLikes(feedId, object : ResponseSubscriber<List<LikeModel>>() {
            override fun onSuccess(response: List<LikeModel>) {
                Timber.tag(TAG).v("createGetFeedLikesSubscriber, onSuccess")
                view.onLikesListRequestSuccess(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.tag(TAG).v("createGetFeedLikesSubscriber, onError")
                view.onLikesListRequestError(exception, errorId, errorMsg)
            }
        }))
    }

}
