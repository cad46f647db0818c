/*
 * Sends a forgot-password request for an email and relays the outcome to a view. The constructor
 * reads the request manager and app id from the menu controller once, so every request uses those
 * values. requestForgotPassword passes the app id and email to the request manager with a
 * subscriber, registers the returned subscription with the base presenter, and forwards success or
 * the error code and message to the view.
 */
package com.ralvevex.app10152.fragment.account.forgotpassword;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;

import okhttp3.ResponseBody;

import timber.log.Timber;

class ForgotPasswordPresenter extends ForgotPasswordContract.Presenter {
    private final ForgotPasswordContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;

    ForgotPasswordPresenter(ForgotPasswordContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
    }

    @Override
    public void requestForgotPassword(String email) {
        Timber.d("requestForgotPassword");
        addSubscription(mRequestManager.forgotPassword(mAppId, email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                Timber.d("forgotPassword, onSuccess");
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String errorMessage) {
                Timber.e("forgotPassword, onError");
                mView.onForgotRequestError(errorCode, errorMessage);
            }
        }));
    }
}
