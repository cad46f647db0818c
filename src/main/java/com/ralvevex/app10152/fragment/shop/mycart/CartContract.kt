package com.ralvevex.app10152.fragment.shop.mycart

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter

interface CartContract {

    interface View {

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String)

        /**
         * Flips the wished state of the cart product back after a failed wishlist request.
         */
        fun toggleWishListButton(productId: Int)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)
    }
}
