/*
 * Defines the view and presenter pair for a feed item's likes list. The presenter takes a feed id,
 * and the view receives either the loaded likes or the failure details.
 */
package com.ralvevex.app10152.fragment.feed.likes

import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.feed.LikeModel

interface FeedLikesContract {
    /**
     * Extending the refresh listener lets an implementing view pass itself to SwipeRefreshLayout
     * directly.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes: List<LikeModel>)
        fun onLikesListRequestError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }
}
