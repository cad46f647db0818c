/*
 * Defines the two sides of the product list screen. The view also handles swipe-to-refresh and
 * drawer options. It receives first pages, later pages, errors and wishlist button toggles. The
 * presenter starts category loads and wishlist changes.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.support.v4.widget.SwipeRefreshLayout

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products: PaginationResponse<ProductModel>)

        fun onGetPaginationProducts(products: PaginationResponse<ProductModel>)

        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)

        /**
         * The presenter calls this after a failed add or remove, once the error has been reported.
         */
        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * lastItemId is passed through to the request, and isPagination only decides which view
         * callback gets the reply.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)
        internal abstract fun requestAddToWishList(product: ProductModel)
        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
