/*
 * Defines the contract between the login dialog screen and its presenter. The presenter runs
 * register, login, password-reset and login-type requests, and the view gets one success and one
 * error callback for each kind of outcome.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app10152.model.network.LoginTypeModel;

import java.util.List;

interface LoginDialogContract {

    interface View extends OnLoginCompletedListener {

        void onLoginSuccess();

        /**
         * errorCode is marked as a string resource id; both it and message come from the failed
         * request.
         */
        void onLoginError(@StringRes Integer errorCode, String message);

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorCode, String message);

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypeModels);

        void onGetLoginTypesError(@StringRes Integer errorCode, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String login, String password, String passwordConfirmation);

        abstract void requestLogin(String login, String password);

        abstract void requestForgotPassword(String email);

        abstract void requestLoginTypes();

    }

}
