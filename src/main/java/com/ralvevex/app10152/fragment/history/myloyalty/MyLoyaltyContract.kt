/*
 * Pairs a view callback that receives the loyalty list with an abstract presenter that starts the
 * request.
 */
package com.ralvevex.app10152.fragment.history.myloyalty

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.account.MyLoyaltyModel

interface MyLoyaltyContract {
    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
