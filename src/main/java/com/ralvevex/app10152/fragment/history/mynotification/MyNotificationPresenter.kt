/*
 * Presenter for the notification list, built by MyNotificationFragment with that fragment as its
 * view plus the activity's request manager; its requestMyNotificationList writes a debug log
 * entry.
 */
package com.ralvevex.app10152.fragment.history.mynotification

import com.ralvevex.app10152.component.network.RequestManager

import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View,
                              requestManager: RequestManager)
    : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
