/*
 * Pairs the social-login view, which receives the fetched account or an error, with a presenter
 * that fetches the signed-in account.
 */
package com.ralvevex.app10152.fragment.account.websociallogin;

import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.model.account.acountmodel.Account;

public interface WebSocialLoginContract {

    interface View {
        void onLoginSuccess(Account account);
        void onLoginError(Integer errorResId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void getAccount();
    }

}
