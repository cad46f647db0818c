/*
 * Drives the news feed screen: it loads pages from the server, shares, deletes and likes posts,
 * and reports each outcome to the view. Paging uses lastId as a cursor, which is reset on refresh
 * and advanced after each non-empty page. A ShareHelper is kept between calls so that onPause can
 * cancel it and a permission result can reach it. The four tryGet methods each open a repository
 * on first use and register it with addCloseable. On each call they take the first stored record,
 * give it to the view and remove it.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.db.repository.feed.CommentCounterRepository
import com.ralvevex.app10152.db.repository.feed.EditFeedRepository
import com.ralvevex.app10152.db.repository.feed.EditOwnerRepository
import com.ralvevex.app10152.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.feed.FeedModel
import com.ralvevex.app10152.model.settings.AppSettings
import com.ralvevex.app10152.model.settings.NavigationItem
import com.ralvevex.app10152.model.settings.appbrand.AppBrand
import com.ralvevex.app10152.util.ShareHelper
import com.ralvevex.app10152.util.extension.model.feed.descriptionByType
import com.ralvevex.app10152.util.extension.model.feed.firstAttachment

import okhttp3.ResponseBody

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View, menuController: MenuController) : BaseNewsFeedContract.Presenter() {
    private val requestManager: RequestManager = menuController.requestManager
    private val appSettings: AppSettings = menuController.appConfigStorage().appSettings()
    private val serverScreenTitle: String = menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    private val appBrand: AppBrand = menuController.appConfigStorage().appBrand()
    /**
     * The helper is kept so that a later permission result or onPause can reach it, and it is
     * cleared once a permission result is handled.
     */
    private var shareHelper: ShareHelper? = null
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    /**
     * Holds the id of the last post in the most recent non-empty page; null asks the server for
     * the first page.
     */
    private var lastId: Int? = null

    override fun serverScreenTitle() = serverScreenTitle

    override fun canUserPostFeed(): Boolean = appSettings.canUserPostFeed

    override fun onPause() {
        Timber.tag(TAG).v("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A refresh drops the cursor, while paging reuses it; for example, after a page ending
        // with id 42, the next paging request sends 42.
        lastId = if (isPagination) lastId else null
        addSubscription(requestManager.requestFeedPaginationInfo(lastId, object : ResponseSubscriber<PaginationResponse<FeedModel>>() {
            override fun onSuccess(response: PaginationResponse<FeedModel>) {
                Timber.tag(TAG).v("requestFeedPaginationInfo, onSuccess")
                // A null or empty page leaves lastId unchanged, so the next paging request sends
                // the same cursor again.
                response.data?.run { if (isNotEmpty()) lastId = last().id }
                view.run {
                    // Loading is hidden before the result is passed on, in both the success branch
                    // and the error branch.
                    hideLoading()
                    onFeedPaginationInfoResponseSuccess(response, isPagination)
                }
            }

            override fun onError(exception: RetrofitException, messageId: Int?, message: String?) {
                Timber.tag(TAG).v("requestFeedPaginationInfo, onError")
                view.run {
                    hideLoading()
                    onFeedListRequestError(exception, messageId, message)
                }
            }
        }))
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        // A new share replaces any earlier helper without cancelling it.
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.firstAttachment(), requestManager, appBrand)
        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        addSubscription(requestManager.deleteFeed(feed.id, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                view.onFeedDeleted(feed)
            }

            override fun onError(exception: RetrofitException, @StringRes messageId: Int?, message: String?) {
                view.showErrorMessage(messageId, message)
            }
        }))
    }

    private fun getSharedText(feed: FeedModel): String {
        // With a replaceable key set, the text is the post description, a newline and a link built
        // from shareConfig and the post id; otherwise the fixed shareConfig.app text is used.
        return if (appSettings.shareConfig.replaceableKey != null) {
            "${feed.descriptionByType()}\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, feed.id.toString())}"
        } else {
            appSettings.shareConfig.app
        }
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        ToggleLikeSubscriber(requestManager).apply {
            // The subscriber is registered before the request starts, and any error is passed to
            // the view as a message.
            addSubscription(this)
            request(feed, adapter) { messageId, message ->
                view.showErrorMessage(messageId, message)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        // The result is forwarded only while a share is pending, and the helper is then dropped so
        // later results are ignored.
        shareHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun tryGetIncomingPost() {
        // The repository is created once and registered as closeable, so the presenter is
        // responsible for closing it.
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository().also { addCloseable(it) }
        }
        // Only the first pending post is handled per call; it is removed after the view gets it,
        // so it is never delivered twice, and any others wait for later calls.
        incomingFeedRepository?.first()?.let {
            view.addNewFeed(it)
            incomingFeedRepository!!.remove(it)
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null)
            editOwnerRepository = EditOwnerRepository().also { addCloseable(it) }
        // Same one-record-per-call pattern as tryGetIncomingPost, here for changed owner data.
        val editOwnerModel: REditOwnerModel? = editOwnerRepository!!.first()
        editOwnerModel?.let {
            view.updateOwnerData(it)
            editOwnerRepository!!.remove(it)
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null)
            commentCounterRepository = CommentCounterRepository().also { addCloseable(it) }
        // Takes one pending comment-count update per call and removes it once the view has applied
        // it.
        val rModel = commentCounterRepository!!.first()
        rModel?.let {
            view.updateCommentCounter(it)
            commentCounterRepository!!.remove(it)
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null)
            editFeedRepository = EditFeedRepository().also { addCloseable(it) }
        // Takes one pending post edit per call and removes it after the view has updated the list.
        val editFeed = editFeedRepository!!.first()
        editFeed?.let {
            view.editFeed(it)
            editFeedRepository!!.remove(it)
        }
    }

    companion object {
        private val TAG = "BaseNewsFeedPresenter"
    }
}
