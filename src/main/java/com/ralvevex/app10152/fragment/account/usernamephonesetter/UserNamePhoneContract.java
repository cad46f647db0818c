/*
 * Links a contact-info view, which is told of success or asked to show an error toast, with a
 * presenter that sets first name, last name and phone.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.base.fragment.BasePresenter;

interface UserNamePhoneContract {
    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phone);
    }

    interface View {
        void showErrorToast(@StringRes Integer errorResId, String errorMessage);
        void onChangeContactInfoSuccess();
    }
}
