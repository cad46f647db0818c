/*
 * Contract for a single purchase's detail screen. The presenter loads one purchase by id, and the
 * view either receives the PurchaseModel or shows an error toast from an optional string resource
 * or raw message.
 */
package com.ralvevex.app10152.fragment.history.mypurchaseinfo

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestPurchaseProduct(purchaseId: Int)
    }

    interface View : OnDrawerOptionEnabled {

        fun showErrorToast(@StringRes errorId: Int? = null, errorMsg: String? = null)
        
        fun onPurchaseReceived(model: PurchaseModel)
    }
}
