/*
 * Declares the forgot-password pairing: a presenter that takes an email to request a reset, and a
 * view told of success or failure.
 */
package com.ralvevex.app10152.fragment.account.forgotpassword;

import com.ralvevex.app10152.base.fragment.BasePresenter;

public interface ForgotPasswordContract {
    abstract class Presenter extends BasePresenter {
        abstract void requestForgotPassword(String email);
    }

    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorCode, String message);
    }
}
