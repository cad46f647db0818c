/*
 * Sends a password change through the menu controller's request manager and routes the outcome
 * back to the view. Success calls onPasswordChanged, and failure passes the error id and message
 * to onRequestError.
 */
package com.ralvevex.app10152.fragment.changepassword

import com.ralvevex.app10152.activity.menu.MenuController
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import okhttp3.ResponseBody
import timber.log.Timber

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController): ChangePasswordContract.Presenter() {

    companion object {
        private const val TAG = "ChangePasswordPresenter"
    }

    /**
     * This is read once at construction, so the controller must already expose its request manager
     * when the presenter is built.
     */
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        val subscription = requestManager.changePassword(currentPassword,
                newPassword,
                object : ResponseSubscriber<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody) {
                        Timber.d("changePassword, onSuccess")
                        view.onPasswordChanged()
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("changePassword, onError")
                        view.onRequestError(errorId, errorMsg)
                    }
                })
        // The returned handle goes to the base presenter's addSubscription instead of being
        // dropped.
        addSubscription(subscription)
    }

}
