/*
 * Contract between the user's feed list screen and its presenter. The presenter loads posts in
 * pages and handles delete, like and share, while the view receives pages, deletion results and
 * error messages.
 */
package com.ralvevex.app10152.fragment.history.myfeedlist

import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {
        /**
         * isPagination is the flag passed to requestUserFeedList for this page.
         */
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        /**
         * Either a string resource id or a message; both may be null.
         */
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * false restarts from the first page, true continues after the last loaded post.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        /**
         * Cancels a share task still running.
         */
        abstract fun onPause()
    }
}
