/*
 * Runs the user's own feed list screen: it loads pages of feed items, toggles likes, deletes
 * entries and shares them, and reports each result or error back to the view. Each network call
 * hands its subscription to addSubscription. Two pieces of state carry over between calls. lastId
 * is the pagination cursor, and it is updated only when a page arrives. shareHelper exists only
 * after a share, and onPause cancels it.
 */
package com.ralvevex.app10152.fragment.history.myfeedlist

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.serverattachment.ServerAttachment
import com.ralvevex.app10152.util.ShareHelper
import com.ralvevex.app10152.util.extension.model.feed.descriptionByType
import com.ralvevex.app10152.util.extension.model.feed.firstAttachment

import okhttp3.ResponseBody

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          menuController: MenuController) : MyFeedListContract.Presenter() {

    /**
     * The request manager and config values are read once, when the presenter is built from the
     * menu controller.
     */
    private val requestManager = menuController.requestManager
    private val appBrand = menuController.appConfigStorage().appBrand()
    private val appSettings = menuController.appConfigStorage().appSettings()
    /**
     * Only shareFeed assigns this, and each share replaces the earlier helper, so only the latest
     * share can be cancelled.
     */
    private lateinit var shareHelper: ShareHelper
    /**
     * This is the id of the last item in the newest non-empty page. Null asks for the first page.
     */
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        // Without this guard, pausing before any share would throw
        // UninitializedPropertyAccessException.
        if (::shareHelper.isInitialized) {
            shareHelper.attemptCancelTask()
        }
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // Each toggle gets a fresh subscriber, registered before its request starts.
        ToggleLikeSubscriber(requestManager).let { subscriber ->
            addSubscription(subscriber)
            subscriber.request(feed, adapter) { errorId, errorMsg -> view.showErrorMessage(errorId, errorMsg) }
        }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // For a description "Hi", the text is "Hi", then a newline, then the share link built from
        // the feed id.
        val sharedText = getSharedText(feed)
        val attachment: ServerAttachment? = feed.firstAttachment()
        shareHelper = ShareHelper(fragment, sharedText, attachment, requestManager, appBrand)
        shareHelper.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // The delete is keyed by the feed id. On success, the view gets the same model back so it
        // can remove it.
        val subscription = requestManager.deleteFeed(feed.id, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                view.onFeedDeleted(feed)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.showErrorMessage(errorId, errorMsg)
            }
        })
        addSubscription(subscription)
    }

    private fun getSharedText(model: FeedModel): String =
            model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A refresh drops the cursor so the first page loads again. Pagination keeps the cursor
        // from the last successful page.
        this.lastId = if (isPagination) lastId else null
        // For example, a first load returning ids 50, 49, 48 sets lastId to 48, and the next
        // paginated call passes 48.
        val subscription = requestManager.getMyFeedPaginationInfo(lastId, null, object : ResponseSubscriber<PaginationResponse<FeedModel>>() {
            override fun onSuccess(response: PaginationResponse<FeedModel>) {
                Timber.d("requestUserFeedList, onSuccess")
                // A null or empty page leaves lastId as it was, so a later pagination request
                // repeats the same cursor.
                response.data?.let {
                    if (it.isNotEmpty()) lastId = it.last().id
                }
                view.onFeedPaginationInfoResponseSuccess(response, isPagination)
                // Both success and error hide the loading indicator, so it never stays up after a
                // response.
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestUserFeedList, onError")
                view.showErrorMessage(errorId, errorMsg)
                view.hideLoading()
            }
        })
        addSubscription(subscription)
    }
}
