/*
 * Defines the contract between the news feed screen and its presenter. The View receives results
 * from the presenter: a page of posts, request errors, and single-post changes such as a new,
 * edited or deleted post, a new comment count or updated owner data. The Presenter exposes the
 * screen title, the posting permission and the requests for paging, sharing, deleting and liking.
 * Its tryGet methods let the screen pull pending locally stored changes.
 */
package com.ralvevex.app10152.fragment.feed.newsfeed

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.db.model.feed.RCommentCounterModel
import com.ralvevex.app10152.db.model.feed.REditOwnerModel
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.feed.EditFeedModel
import com.ralvevex.app10152.model.feed.FeedModel

interface BaseNewsFeedContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun onFeedListRequestError(exception: RetrofitException, errorId: Int?, errorMsg: String?)
        /**
         * isPagination tells the view whether the page continues the current list or replaces it
         * after a refresh.
         */
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun addNewFeed(feed: FeedModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun onFeedDeleted(feed: FeedModel)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun serverScreenTitle(): String
        abstract fun canUserPostFeed(): Boolean
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        /**
         * The adapter is passed in so the like request can update the list it belongs to.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        /**
         * Each tryGet method checks local storage for one pending change and, if one is found,
         * passes it back to the view.
         */
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditedOwnerModel()
        abstract fun tryGetCommentsCounter()
        abstract fun tryGetEditFeed()
        /**
         * Lets the presenter stop work that should not outlive the visible screen.
         */
        abstract fun onPause()
    }
}
