/*
 * Registers a user in two chained requests. The register call returns access and refresh tokens,
 * which are stored before a second request fetches the account. Only once that account arrives is
 * the user logged into the session and the view told of success. If either request fails, the
 * view's error callback gets the resource id and message from the subscriber. Both requests are
 * added as subscriptions through the base presenter.
 */
package com.ralvevex.app10152.fragment.account.signup;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.network.AccessTokenResponseModel;

import timber.log.Timber;

class SignUpPresenter extends SignUpContract.Presenter {

    private final SignUpContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    /**
     * Application id sent with each register request.
     */
    private final int mAppId;

    SignUpPresenter(SignUpContract.View view, MenuController baseContract) {
        mView = view;
        mRequestManager = baseContract.getRequestManager();
        mAppId = baseContract.appId();
        mAccountManager = baseContract.getAccountManager();
    }

    /**
     * Last step of the chain: the fetched account is logged into the session before the view is
     * notified, so the session is set by the time the view reacts.
     */
    private void onRegisterSuccess(Account account) {
        LoggedUserSessionHelper.logInUser(mAccountManager, account);
        mView.onRegisterSuccess();
    }

    @Override
    public void registerUser(String userName, String password, String emailPhoneNumber) {
        Timber.d("registerUser");

        addSubscription(mRequestManager.register(mAppId, userName, password, emailPhoneNumber,
                createRegisterSubscriber()));
    }

    private ResponseSubscriber<AccessTokenResponseModel> createRegisterSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel responseModel) {
                Timber.d("createRegisterSubscriber, onSuccess");
                // Stores the tokens before saveAccount starts the account request, so they are in
                // place ahead of that second call.
                mAccountManager.storeToken(responseModel.getAccessToken(), responseModel.getRefreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorResId, String errorMessage) {
                Timber.e("createRegisterSubscriber, onError");
                mView.onRegisterError(errorResId, errorMessage);
            }
        };
    }

    private void saveAccount() {
        Timber.d("saveAccount");

        addSubscription(mRequestManager.getAccount(createGetAccountSubscriber()));
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Timber.d("createGetAccountSubscriber, onSuccess");
                onRegisterSuccess(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                Timber.e("createGetAccountSubscriber, onError");
                mView.onRegisterError(errorResId, errorMessage);
            }
        };
    }

}
