/*
 * Defines the contract between the dialog that collects missing account details and its presenter.
 * The presenter takes the entered text through attemptSetInfo and asks the view which sections are
 * shown. It answers through the view's error, close and success callbacks.
 */
package com.ralvevex.app10152.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.base.fragment.BasePresenter;

interface PersonalInfoSetterContract {

    interface View {

        void closeDialog();

        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();

        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer stringRes, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
    }
}
