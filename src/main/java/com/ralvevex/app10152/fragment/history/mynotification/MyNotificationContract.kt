/*
 * Pairs the notification-list presenter, which starts a load, with the view callback that receives
 * the resulting notifications; MyNotificationFragment and MyNotificationPresenter implement the
 * two halves.
 */
package com.ralvevex.app10152.fragment.history.mynotification

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyNotificationList()
    }

    interface View {

        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }
}
