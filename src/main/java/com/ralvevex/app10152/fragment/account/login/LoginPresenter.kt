/*
 * Runs login as two network steps. The credential request returns tokens, which are stored, and
 * only then is the account fetched, recorded as the logged-in user and reported to the view as
 * success. A failure at either step reaches the view through onLoginError, so the view cannot tell
 * which step failed. Login types are fetched separately and passed straight through. Every request
 * goes through addSubscription from the base presenter.
 */
package com.ralvevex.app10152.fragment.account.login

import android.support.annotation.StringRes
import com.ralvevex.app10152.activity.base.BaseContract
import com.ralvevex.app10152.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app10152.component.AccountManager
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.model.account.acountmodel.Account
import com.ralvevex.app10152.model.network.AccessTokenResponseModel
import com.ralvevex.app10152.model.network.LoginTypeModel
import timber.log.Timber

class LoginPresenter(
    private val view: LoginContract.View,
    baseContract: BaseContract
) : LoginContract.Presenter() {

    private val requestManager = baseContract.requestManager
    private val appId = baseContract.appId()
    private val accountManager = baseContract.accountManager

    override fun requestLogin(email: String, password: String) {
        Timber.d("requestLogin, email $email")
        addSubscription(requestManager.login(appId, email, password,
                createLoginSubscriber()))
    }

    private fun createLoginSubscriber(): ResponseSubscriber<AccessTokenResponseModel> {
        return object : ResponseSubscriber<AccessTokenResponseModel>() {

            override fun onSuccess(response: AccessTokenResponseModel) {
                Timber.d("createLoginSubscriber, onSuccess, $response")
                // The tokens are stored before the account request is made, and no success is sent
                // to the view yet, so the view waits until the account step finishes.
                accountManager.storeToken(response.accessToken, response.refreshToken)
                saveAccount()
            }

            override fun onError(error: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("createLoginSubscriber, onError")
                view.onLoginError(errorId, errorMsg)
            }
        }
    }

    /**
     * Only requests the account; the session is recorded in onAccountSaved once the account
     * arrives.
     */
    private fun saveAccount() {
        Timber.d("saveAccount")
        addSubscription(requestManager.getAccount(
                createGetAccountSubscriber()))
    }

    private fun createGetAccountSubscriber(): ResponseSubscriber<Account> {
        return object : ResponseSubscriber<Account>() {
            override fun onSuccess(account: Account) {
                Timber.d("createGetAccountSubscriber, onSuccess")
                onAccountSaved(account)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("createGetAccountSubscriber, onError")
                // Uses the same login error callback as the first step, and the tokens stored
                // earlier are left in place.
                view.onLoginError(errorId, errorMsg)
            }
        }
    }

    override fun requestLoginTypes() {
        addSubscription(requestManager.getLoginTypes(
                createRequestLoginTypesSubscriber()))
    }

    private fun createRequestLoginTypesSubscriber(): ResponseSubscriber<List<LoginTypeModel>> {
        return object : ResponseSubscriber<List<LoginTypeModel>>() {

            override fun onSuccess(response: List<LoginTypeModel>) {
                Timber.d("requestLoginType, onSuccess, $response")
                view.onGetLoginTypesSuccess(response)
            }

            /**
             * Unlike the login callbacks, errorId here has no StringRes annotation, but it is
             * forwarded the same way.
             */
            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestLoginType, onError")
                view.onGetLoginTypesError(errorId, errorMsg)
            }
        }
    }

    /**
     * Records the session before telling the view, so onLoginSuccess is always the last call in
     * the chain.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}
