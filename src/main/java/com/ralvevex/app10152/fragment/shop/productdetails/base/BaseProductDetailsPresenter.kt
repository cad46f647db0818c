/*
 * Runs the product details network calls through the activity's RequestManager and reports results
 * to the view. Each request is passed to addSubscription from BasePresenter. A fetched product
 * goes straight to the view, while wishlist successes only log. When a wishlist request fails, the
 * view shows an error toast and toggles the wishlist button again.
 */
package com.ralvevex.app10152.fragment.shop.productdetails.base

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.shop.ProductIdModel
import com.ralvevex.app10152.model.shop.productdetails.product.ProductModel
import com.ralvevex.app10152.util.optionpicker.getDimensionsModels

import okhttp3.ResponseBody

import timber.log.Timber

class BaseProductDetailsPresenter(
        private val view: BaseProductDetailsContract.View,
        menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    /**
     * Read once at construction, so every request from this presenter uses the same manager.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun getDimensions(productModel: ProductModel) {
        // No request is made here. The options come from the product model alone and reach the
        // view at once.
        view.onGetDimensionsSuccess(getDimensionsModels(productModel, null))
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        addSubscription(requestManager.getProductInfo(productId, object : ResponseSubscriber<ProductModel>() {
            override fun onSuccess(response: ProductModel) {
                Timber.d("getProductInfo, onSuccess")
                view.onProductInfoReceived(response)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("getProductInfo, onError")
                view.showErrorToast(errorId, errorMsg!!)
            }
        }))
    }

    override fun requestAddToWishList(productId: Int) {
        // Adding sends the id wrapped in a body model, while removal passes the raw id.
        val productIdModel = ProductIdModel(productId)
        addSubscription(requestManager.addProductToWishlist(productIdModel, object : ResponseSubscriber<ResponseBody>() {
            // Success needs no view update, and the response body is ignored.
            override fun onSuccess(response: ResponseBody) {
                Timber.d("toggleProductInWithList, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("toggleProductInWishList, onError")
                view.showErrorToast(errorId, errorMsg!!)
                // Toggling the button again on failure is the only view change after an add, since
                // the success path makes no view call.
                view.toggleWishListButton()
            }
        }))
    }

    override fun requestRemoveFromWishList(productId: Int) {
        addSubscription(requestManager.deleteProductFromWishlist(productId, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                Timber.d("requestDeleteFromWishList, onSuccess")
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestDeleteFromWishList, onError")
                view.showErrorToast(errorId, errorMsg!!)
                // As with adding, the button is toggled again only when the request fails.
                view.toggleWishListButton()
            }
        }))
    }
}
