/*
 * Pairs the sign-up view's success and error callbacks with a presenter whose one job is
 * registering a user.
 */
package com.ralvevex.app10152.fragment.account.signup;

import com.ralvevex.app10152.base.fragment.BasePresenter;

interface SignUpContract {

    interface View {
        void onRegisterSuccess();
        void onRegisterError(Integer errorResId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String userName, String password, String phoneNumber);
    }
}
