/*
 * Checks the details the dialog asks for, sends them to the server, and saves them on the local
 * account once the request succeeds. attemptSetInfo stores the four strings in fields and checks
 * each visible block in the order name, phone, email. It stops at the first failure after the view
 * shows that error. Otherwise it builds a ClientContactInfo holding only the visible values and
 * registers the request through addSubscription. The success callback reads the same stored fields
 * and visibility flags to update AccountManager.
 */
package com.ralvevex.app10152.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.account.ClientContactInfo;
import com.ralvevex.app10152.util.validation.ValidationUtilsKt;

import okhttp3.ResponseBody;

import timber.log.Timber;

class PersonalInfoSetterPresenter extends PersonalInfoSetterContract.Presenter {

    /**
     * Both managers come from the menu controller when the presenter is constructed.
     */
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final PersonalInfoSetterContract.View mView;

    /**
     * Input of the latest attemptSetInfo call; read by the checks and again by the success
     * callback.
     */
    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;
    private String mEmail;

    PersonalInfoSetterPresenter(PersonalInfoSetterContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email) {
        Timber.d("attemptSetInfo");
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;
        // If any block is disabled, the dialog just closes and nothing is checked or sent.
        if (!mView.isContactInfoEnabled()) {
            mView.closeDialog();
            return;
        }
        // Fields for hidden blocks stay unset, so the request carries only values the stored
        // account lacked.
        ClientContactInfo clientContactInfo = new ClientContactInfo();
        if (mView.isUserNameVisible()) {
            // && short-circuits, so an empty first name reports only that error and the last name
            // is not checked on this attempt.
            if (isFirstNameValid() && isLastNameValid()) {
                clientContactInfo.setFirstName(mFirstName);
                clientContactInfo.setLastName(mLastName);
            } else return;
        }
        if (mView.isPhoneVisible()) {
            if (isPhoneValid()) {
                clientContactInfo.setPhoneNumber(mPhoneNumber);
            } else return;
        }
        if (mView.isEmailVisible()) {
            if (isEmailValid()) {
                clientContactInfo.setEmail(mEmail);
            } else return;
        }
        // Reached only when every visible block passed; if all three are hidden, an empty
        // ClientContactInfo is still sent.
        requestChangeContactInfo(clientContactInfo);
    }

    private void requestChangeContactInfo(ClientContactInfo clientContactInfo) {
        Timber.d("requestChangeContactInfo");
        addSubscription(mRequestManager.changeContactInfo(clientContactInfo, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody result) {
                Timber.d("requestChangeContactInfo, onSuccess");
                mView.onChangeContactInfoSuccess();
                if (mView.isUserNameVisible()) {
                    mAccountManager.setAccountUserName(mFirstName, mLastName);
                }
                if (mView.isPhoneVisible()) {
                    mAccountManager.setAccountPhoneNumber(mPhoneNumber);
                }
                if (mView.isEmailVisible()) {
                    mAccountManager.setAccountEmail(mEmail);
                }
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer stringRes, String message) {
                Timber.e("requestChangeContactInfo, onError");
                mView.showErrorMessage(stringRes, message);
            }
        }));
    }

    private boolean isFirstNameValid() {
        // Only emptiness is checked, so any non-empty text passes.
        boolean firstNameValid = !mFirstName.isEmpty();
        if (!firstNameValid) {
            Timber.d("isFirstNameValid, firstName[" + mFirstName + "] is wrong");
            mView.showFirstNameInvalid();
        }
        return firstNameValid;
    }

    private boolean isLastNameValid() {
        boolean lastNameValid = !mLastName.isEmpty();
        if (!lastNameValid) {
            Timber.d("isLastNameValid, lastName[" + mLastName + "] is wrong");
            mView.showLastNameInvalid();
        }
        return lastNameValid;
    }

    private boolean isPhoneValid() {
        // The phone number arrives untrimmed, so surrounding spaces reach isValidCellPhone as
        // typed.
        boolean phoneValid = ValidationUtilsKt.isValidCellPhone(mPhoneNumber);
        if (!phoneValid) {
            Timber.d("isPhoneValid, phone[" + mPhoneNumber + "] is wrong");
            mView.showPhoneInvalid();
        }
        return phoneValid;
    }

    private boolean isEmailValid() {
        boolean emailValid = ValidationUtilsKt.isValidEmail(mEmail);
        if (!emailValid) {
            Timber.d("isEmailValid, email[" + mEmail + "] is wrong");
            mView.showEmailInvalid();
        }
        return emailValid;
    }
}
