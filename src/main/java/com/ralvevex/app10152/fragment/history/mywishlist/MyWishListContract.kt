/*
 * Defines the wish-list screen's view and presenter contract: the presenter loads pages and
 * deletes items, and the view receives each page, each removed item or an error.
 */
package com.ralvevex.app10152.fragment.history.mywishlist

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination is the same flag the presenter was called with, so the view can tell a
         * further page from a fresh first page.
         */
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)

        fun onProductRemovedFromWishList(model: WishModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestDeleteFromWishList(model: WishModel)

        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
    }
}
