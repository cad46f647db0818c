/*
 * Loads one purchase by id through the request manager and passes the result to the view. On
 * success the view gets the parsed PurchaseModel. On failure it gets an error toast.
 */
package com.ralvevex.app10152.fragment.history.mypurchaseinfo

import android.support.annotation.StringRes

import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel

import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View, private val requestManager: RequestManager) :
        BaseMyPurchaseInfoContract.Presenter() {
    
    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // The subscription returned by getMyPurchaseProduct goes to addSubscription, which comes
        // from the contract's Presenter base and keeps hold of it there.
        addSubscription(requestManager.getMyPurchaseProduct(purchaseId, object : ResponseSubscriber<PurchaseModel>() {
            override fun onSuccess(response: PurchaseModel) {
                Timber.d("requestPurchaseProduct, success")
                view.onPurchaseReceived(response)
            }
            
            // errorId is a nullable string resource id and is passed to the view as it is.
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestPurchaseProduct, error")
                view.showErrorToast(errorId, errorMsg!!)
            }
            
        }))
    }
}
