/*
 * Runs the wish-list network requests for the view and keeps the pagination cursor. Page requests
 * send lastId, the wishId of the last item received, and a non-pagination request clears it to
 * fetch the first page again. Each request is registered through addSubscription. Its result goes
 * back through the view callbacks, and hideLoading follows both a page success and a page failure.
 */
package com.ralvevex.app10152.fragment.history.mywishlist

import android.support.annotation.StringRes

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.history.WishModel

import okhttp3.ResponseBody

import timber.log.Timber

class MyWishListPresenter(private val view: MyWishListContract.View,
                          private val requestManager: RequestManager)
    : MyWishListContract.Presenter() {

    /**
     * Pagination cursor, where null means the first page. Example: if the previous page ended with
     * wishId 42, the next pagination request sends 42.
     */
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")

        // Deletion is keyed by productId, not wishId. On success the view removes the same model
        // it passed in.
        addSubscription(requestManager.deleteProductFromWishlist(model.productId, object : ResponseSubscriber<ResponseBody>() {

            override fun onSuccess(response: ResponseBody) {
                Timber.d("deleteProductFromWishList, onSuccess")
                view.onProductRemovedFromWishList(model)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("deleteProductFromWishList, onError")
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // The cursor is kept only for pagination, so a refresh always starts from the beginning.
        lastId = if (isPagination) lastId else null

        addSubscription(requestManager.getMyWishListPaginationInfo(lastId, object : ResponseSubscriber<PaginationResponse<WishModel>>() {

            override fun onSuccess(response: PaginationResponse<WishModel>) {
                Timber.d("requestWishesPaginationInfo, onSuccess, response $response")
                // A null or empty page leaves lastId unchanged, so a later pagination request
                // sends the same cursor again.
                response.data?.lastOrNull()?.let { wishModel ->
                    lastId = wishModel.wishId
                }

                // The cursor is updated before the view is notified, so a load the view triggers
                // next already uses the new position.
                view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestWishesPaginationInfo")
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            }
        }))
    }
}
