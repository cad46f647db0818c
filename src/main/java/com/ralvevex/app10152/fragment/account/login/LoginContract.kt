/*
 * Declares both sides of the login screen: the presenter starts a login or login-types request,
 * and the view gets a success or error callback for each. Errors carry an optional string resource
 * id and an optional message.
 */
package com.ralvevex.app10152.fragment.account.login

import android.support.annotation.StringRes
import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.model.network.LoginTypeModel

interface LoginContract {

    interface View {
        fun onLoginSuccess()

        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)

        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestLogin(email: String, password: String)

        abstract fun requestLoginTypes()
    }
}
