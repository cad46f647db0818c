/*
 * Loads the user's purchases from RequestManager in pages, and deletes single purchases, reporting
 * each outcome to the view. Pages use a cursor: the id of the last purchase received is sent with
 * the next paginated request. A fresh load clears the cursor. Each request's subscriber is
 * registered through addSubscription from BasePresenter. List requests call hideLoading after the
 * view callback, whether they succeed or fail.
 */
package com.ralvevex.app10152.fragment.history.mypurchaselist

import android.support.annotation.StringRes

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel

import okhttp3.ResponseBody

import timber.log.Timber

class MyPurchaseListPresenter(private val view : MyPurchaseListContract.View,
                              private val requestManager : RequestManager) : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the cursor for the next page
    private var lastId : Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        addSubscription(requestManager.deletePurchase(purchaseId, object : ResponseSubscriber<ResponseBody>(){
            override fun onSuccess(response: ResponseBody) {
                // The view hears of the deletion only after the server succeeds, and gets back the
                // id that was requested.
                view.onPurchaseDeleted(purchaseId)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.showErrorToast(errorId, errorMsg)
            }
        }))
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // For example, a fresh load sends null. If the page ends with id 42, the next paginated
        // call sends 42. A refresh resets the cursor to null.
        lastId = if (isPagination) this.lastId else null

        addSubscription(requestManager.getMyPurchaseProductsPaginationInfo(lastId, object : ResponseSubscriber<PaginationResponse<PurchaseModel>>() {
            override fun onSuccess(response: PaginationResponse<PurchaseModel>) {
                Timber.d("requestMyPurchasesPaginationInfo, onSuccess")
                val lastData = response.data?.lastOrNull()
                // An empty or null page leaves the cursor unchanged, so a repeat paginated call
                // asks for the same position.
                if (lastData != null) {
                    lastId = lastData.id
                }

                view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestMyPurchasesPaginationInfo, onError")
                view.showErrorToast(errorId, errorMsg)
                view.hideLoading()
            }
        }))
    }
}
