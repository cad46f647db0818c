/*
 * Sends wish-list add and remove requests for a product through the RequestManager taken from the
 * MenuController, and reports failures back to the cart view. Each request is wrapped in a
 * ResponseSubscriber and handed to addSubscription. On success the request only logs, while on
 * error it shows a toast and toggles the product's wish-list button on the view.
 */
package com.ralvevex.app10152.fragment.shop.mycart

import android.support.annotation.StringRes

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.shop.ProductIdModel

import okhttp3.ResponseBody

import timber.log.Timber

class CartPresenter(view: CartContract.View, menuController: MenuController) : CartContract.Presenter() {

    private val view = view
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestAddToWishList(productId: Int) {
        val productIdModel = ProductIdModel(productId)
        // The product id is wrapped in a ProductIdModel for the add call, whereas the delete call
        // takes the bare id.
        addSubscription(requestManager.addProductToWishlist(productIdModel, object : ResponseSubscriber<ResponseBody>() {
            override fun onError(exception: RetrofitException, @StringRes errorTitleResId: Int?, errorMessage: String?) {
                Timber.e("toggleProductInWishList, onError")
                view.showErrorToast(errorTitleResId, errorMessage ?: throw NullPointerException())
                // The button is toggled only on failure, so a button state changed before the
                // request is flipped back, while success leaves the view untouched.
                view.toggleWishListButton(productId)
            }

            override fun onSuccess(body: ResponseBody) {
                Timber.d("toggleProductInWithList, onSuccess")
            }
        }))
    }

    override fun requestRemoveFromWishList(productId: Int) {
        addSubscription(requestManager.deleteProductFromWishlist(productId, object : ResponseSubscriber<ResponseBody>() {
            override fun onError(exception: RetrofitException, @StringRes errorTitleResId: Int?, errorMessage: String?) {
                Timber.e("requestDeleteFromWishList, onError")
                view.showErrorToast(errorTitleResId, errorMessage ?: throw NullPointerException())
                view.toggleWishListButton(productId)
            }

            override fun onSuccess(body: ResponseBody) {
                Timber.d("requestDeleteFromWishList, onSuccess")
            }
        }))
    }
}
