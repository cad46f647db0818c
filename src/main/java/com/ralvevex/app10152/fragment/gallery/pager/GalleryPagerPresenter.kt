/*
 * Turns pager actions into network calls through the RequestManager taken from the MenuController,
 * and registers each call with addSubscription so the base presenter holds it. Like toggles report
 * back to the view on success or failure, while share increments only log their outcome.
 * updateLikesInModel flips the like state and count on the item itself, and asks the view to
 * animate only when the item becomes liked.
 */
package com.ralvevex.app10152.fragment.gallery.pager

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app10152.model.gallery.albumfile.AlbumFile

import okhttp3.ResponseBody

import timber.log.Timber

class GalleryPagerPresenter(private val view: GalleryPagerContract.View,
                            menuController: MenuController) : GalleryPagerContract.Presenter() {

    /**
     * Read once at construction, so every request goes through the manager that existed when the
     * presenter was created.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        val model = ToggleAlbumItemLikeModel(itemId)
        // The success callback ignores the response body; the view learns only that the toggle
        // went through.
        addSubscription(requestManager.toggleAlbumItemLike(model, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleAlbumItemLike, onSuccess")
                view.onToggleLikeSuccess()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("toggleAlbumItemLike, onError")
                view.onToggleLikeError(errorId, errorMsg)
            }
        }))
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // Neither outcome reaches the view, so a failed increment shows up only in the logs.
        addSubscription(requestManager.incrementAmountOfShares(itemId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("incrementAmountOfShares, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("incrementAmountOfShares, onError")
            }
        }))
    }

    override fun updateLikesInModel(item: AlbumFile) {
        val isLiked = item.isLiked.not()
        item.isLiked = isLiked
        // Example: an unliked item with 4 likes becomes liked with 5, and toggling again returns
        // it to unliked with 4.
        item.amountOfLikes = if (isLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes
        if (isLiked) {
            view.startLikeAnimation()
        }
    }
}
