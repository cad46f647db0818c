/*
 * Runs the login dialog's network requests through RequestManager and reports the results back to
 * the view. Registration and login share one chain: the returned access and refresh tokens are
 * stored, the account is fetched and sent back through saveAccount, and only when that succeeds is
 * the user logged into the session and onLoginSuccess called. A failure at any step ends the chain
 * with onLoginError. Each request is passed to addSubscription from BasePresenter.
 */
package com.ralvevex.app10152.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.activity.base.BaseContract;
import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.network.AccessTokenResponseModel;
import com.ralvevex.app10152.model.network.LoginTypeModel;

import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

class LoginDialogFragmentPresenter extends LoginDialogContract.Presenter {

    private LoginDialogContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * App id from the BaseContract, sent with the register, login and forgot-password requests but
     * not with the login-types or account requests.
     */
    private final int mAppId;
    private final AccountManager mAccountManager;

    LoginDialogFragmentPresenter(LoginDialogContract.View view, BaseContract contract) {
        mView = view;
        mRequestManager = contract.getRequestManager();
        mAppId = contract.appId();
        mAccountManager = contract.getAccountManager();
    }

    @Override
    public void registerUser(String email, String password, String passwordConfirmation) {
        // On success the tokens are stored before saveAccount starts the account chain; a failed
        // register call is reported through onLoginError, so the view handles both flows the same
        // way.
        addSubscription(mRequestManager.register(mAppId, email, password, passwordConfirmation,
                new ResponseSubscriber<AccessTokenResponseModel>() {
                    @Override
                    public void onSuccess(AccessTokenResponseModel model) {
                        mAccountManager.storeToken(model.getAccessToken(), model.getRefreshToken());
                        saveAccount();
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errorCode, String message) {
                        mView.onLoginError(errorCode, message);
                    }
                }));
    }

    @Override
    public void requestForgotPassword(String email) {
        // Only success or failure matters here; the response body is not read.
        addSubscription(mRequestManager.forgotPassword(mAppId, email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String message) {
                mView.onForgotRequestError(errorCode, message);
            }
        }));
    }

    @Override
    public void requestLogin(String email, String password) {
        // Errors from this call and from the later account steps all arrive at onLoginError, so
        // the view cannot tell which step failed.
        addSubscription(mRequestManager.login(mAppId, email, password, new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel model) {
                mAccountManager.storeToken(model.getAccessToken(), model.getRefreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String message) {
                mView.onLoginError(errorCode, message);
            }
        }));
    }

    @Override
    void requestLoginTypes() {
        // Timber logs at debug level for the request and its success, and at error level on
        // failure.
        Timber.d("requestLoginTypes");
        addSubscription(mRequestManager.getLoginTypes(new ResponseSubscriber<List<LoginTypeModel>>() {
            @Override
            public void onSuccess(List<LoginTypeModel> loginTypeModels) {
                Timber.d("requestLoginType, onSuccess, " + loginTypeModels);
                mView.onGetLoginTypesSuccess(loginTypeModels);
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String message) {
                Timber.e("requestLoginType, onError");
                mView.onGetLoginTypesError(errorCode, message);
            }
        }));
    }

    /**
     * Second step of the login chain: fetches the account from the server and passes it on to be
     * saved.
     */
    private void saveAccount() {
        addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer errorCode, String message) {
                mView.onLoginError(errorCode, message);
            }
        }));
    }

    /**
     * Third step: sends the fetched account back through saveAccount and continues with the
     * account that call returns, since the callback parameter shadows the one passed in.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onAccountSaved(account);
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String message) {
                mView.onLoginError(errorCode, message);
            }
        }));
    }

    /**
     * Final step: records the saved account as the logged-in session through
     * LoggedUserSessionHelper, then tells the view that login finished.
     */
    private void onAccountSaved(Account account) {
        LoggedUserSessionHelper.logInUser(mAccountManager, account);
        mView.onLoginSuccess();
    }

}
