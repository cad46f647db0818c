/*
 * Presenter holding the loyalty view and a request manager. Its request method only writes a debug
 * log line.
 */
package com.ralvevex.app10152.fragment.history.myloyalty

import com.ralvevex.app10152.component.network.RequestManager

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                         private val requestManager: RequestManager) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
