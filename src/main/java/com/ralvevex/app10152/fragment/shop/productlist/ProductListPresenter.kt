/*
 * Turns view requests into network calls on the menu controller's RequestManager and routes each
 * reply back to the view. Each call's subscription is handed to addSubscription from
 * BasePresenter. Category loads call onGetPaginationProducts or onProductsReceived depending on
 * isPagination. Wishlist add and remove change nothing in the view on success. On failure they
 * report the error and then ask the view to toggle that product's button.
 */
package com.ralvevex.app10152.fragment.shop.productlist

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.shop.ProductIdModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel

import okhttp3.ResponseBody

import timber.log.Timber

class ProductListPresenter(
        private val view: ProductListContract.View,
        menuController: MenuController
) : ProductListContract.Presenter() {

    /**
     * Read once, at construction, so every request goes through the manager the controller held at
     * that time.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        addSubscription(requestManager.getShopCategoryProducts(categoryId, lastItemId, object : ResponseSubscriber<PaginationResponse<ProductModel>>() {
            override fun onSuccess(response: PaginationResponse<ProductModel>) {
                Timber.d("getShopCategoryProducts, onSuccess")
                when {
                    // The response type is the same in both branches. For example, a load made
                    // with isPagination true goes to onGetPaginationProducts.
                    isPagination -> view.onGetPaginationProducts(response)
                    else -> view.onProductsReceived(response)
                }
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("getShopCategoryProducts, onError")
                view.onErrorReceived(errorId, errorMsg!!)
            }
        }))
    }

    /**
     * Only the product id is sent, wrapped in ProductIdModel, and the response body is not read on
     * success.
     */
    override fun requestAddToWishList(product: ProductModel) = addSubscription(requestManager.addProductToWishlist(
            ProductIdModel(product.id), object : ResponseSubscriber<ResponseBody>() {
        override fun onSuccess(response: ResponseBody) {
            Timber.d("toggleProductInWithList, onSuccess")
        }

        override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
            Timber.e("toggleProductInWishList, onError")
            view.onErrorReceived(errorId, errorMsg!!)
            view.toggleWishListButton(product)
        }
    }))

    /**
     * Removal passes the raw product id rather than a ProductIdModel.
     */
    override fun requestRemoveFromWishList(product: ProductModel) = addSubscription(requestManager.deleteProductFromWishlist(
            product.id, object : ResponseSubscriber<ResponseBody>() {
        override fun onSuccess(response: ResponseBody) {
            Timber.d("requestDeleteFromWishList, onSuccess")
        }

        override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
            Timber.e("requestDeleteFromWishList, onError")
            view.onErrorReceived(errorId, errorMsg!!)
            view.toggleWishListButton(product)
        }
    }))
}
