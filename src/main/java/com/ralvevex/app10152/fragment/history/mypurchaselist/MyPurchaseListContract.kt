/*
 * Defines the two sides of the purchase-history list screen. The presenter takes page and delete
 * requests, and the view receives page results, error messages and deleted ids.
 */
package com.ralvevex.app10152.fragment.history.mypurchaselist

import android.support.annotation.StringRes

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.BasePaginationListView
import com.ralvevex.app10152.model.PaginationResponse
import com.ralvevex.app10152.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {
        /**
         * isPagination is the same flag passed to requestMyPurchasesPaginationInfo, so the view
         * can tell a next page from a fresh load.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
        fun onPurchaseDeleted(purchaseId: Int)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(purchaseId: Int)
    }
}
