/*
 * Defines the change-password pairing. The presenter takes both passwords and requests the change.
 * The view hears back with either success or an optional error id and message.
 */
package com.ralvevex.app10152.fragment.changepassword

import com.ralvevex.app10152.base.fragment.BasePresenter
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }

    interface View : OnDrawerOptionEnabled {
        fun onPasswordChanged()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

}
