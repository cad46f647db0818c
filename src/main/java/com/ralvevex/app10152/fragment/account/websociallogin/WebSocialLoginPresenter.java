/*
 * Fetches the signed-in account through the request manager from BaseContract and forwards the
 * result or error to the view. The fragment calls it after storing the tokens from the redirect.
 */
package com.ralvevex.app10152.fragment.account.websociallogin;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.account.acountmodel.Account;

class WebSocialLoginPresenter extends WebSocialLoginContract.Presenter {

    private WebSocialLoginContract.View mView;
    private final BaseContract mBaseContract;

    WebSocialLoginPresenter(WebSocialLoginContract.View view, BaseContract baseContract) {
        mView = view;
        mBaseContract = baseContract;
    }

    @Override
    public void getAccount() {
        // The request is held as a subscription in the base presenter, and the result arrives
        // later on the subscriber.
        addSubscription(mBaseContract.getRequestManager().getAccount(createGetAccountSubscriber()));
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                mView.onLoginSuccess(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                // The error resource id and message pass through unchanged; the exception itself
                // is not passed on.
                mView.onLoginError(errorResId, errorMessage);
            }
        };
    }

}
