/*
 * Copies the new first name, last name and phone number into the stored account and sends it to
 * the server. The account the server returns is then stored and the view is told of success. A
 * failed request becomes an error toast on the view.
 */
package com.ralvevex.app10152.fragment.account.usernamephonesetter;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.model.account.acountmodel.Account;

class UserNamePhonePresenter extends UserNamePhoneContract.Presenter {

    private UserNamePhoneContract.View mView;
    private final AccountManager mAccountManager;
    private final RequestManager mRequestManager;

    UserNamePhonePresenter(UserNamePhoneContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phone) {
        // Starts from the locally stored account, so any field not set here keeps its stored value
        // in the request.
        final Account account = mAccountManager.restoreAccount();
        account.setFirstName(firstName);
        account.setPhoneNumber(phone);
        account.setLastName(lastName);

        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                // The account returned by the server replaces the local copy, not the locally
                // edited one.
                mAccountManager.storeAccount(account);
                mView.onChangeContactInfoSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorResId, String errorMessage) {
                mView.showErrorToast(errorResId, errorMessage);
            }
        }));
    }

}
