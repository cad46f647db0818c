/*
 * Loads and saves account settings for the settings screen and reports each result to the view.
 * Loading answers at once from the stored account when one exists, and otherwise fetches settings
 * for the device id over the network. Saving sends the settings to the server; on success it
 * writes them to the local repository, updates the stored account if there is one, then tells the
 * view. The currency helpers translate between currency ids and currency-list positions through
 * CurrenciesManager.
 */
package com.ralvevex.app10152.fragment.account.mysettings;

import com.ralvevex.app10152.activity.menu.MenuController;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.account.acountmodel.Account;
import com.ralvevex.app10152.model.settings.NavigationItem;
import com.ralvevex.app10152.model.tool.CurrenciesManager;

import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

class MySettingsPresenter extends MySettingsContract.Presenter {
    
    private final RequestManager mRequestManager;
    private final MySettingsContract.View mView;
    private final AccountManager mAccountManager;
    private final CurrenciesManager mCurrenciesManager;
    /**
     * Read once in the constructor; the fragment uses its own title when this is null or empty.
     */
    private final String mServerScreenTitle;
    
    /**
     * Created on the first successful save, not in the constructor.
     */
    private AccountSettingsRepository mAccountSettingsRepository;
    
    MySettingsPresenter(MySettingsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
        mCurrenciesManager = menuController.getCurrenciesManager();
        mServerScreenTitle = menuController.menuConfigStorage()
                .findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS);
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public List<String> currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    @Override
    public int toSpinnerId(int defaultCurrencyId) {
        return mCurrenciesManager.toZeroId(defaultCurrencyId);
    }

    @Override
    public int toCurrencyId(int defaultCurrencyId, int spinnerIndex) {
        // With no currencies the fragment hides the spinner and its position is not used, so the
        // given id comes back unchanged; for example an id of 3 stays 3.
        return !mCurrenciesManager.isCurrenciesEmpty() 
                ? mCurrenciesManager.toCurrencyId(spinnerIndex)
                : defaultCurrencyId;
    }

    private void requestSaveAccountSettingsToRealm(AccountSettings settings) {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            // Registered with the base presenter through addCloseable when it is created.
            addCloseable(mAccountSettingsRepository);
        }
        mAccountSettingsRepository.add(settings);
    }
    
    private void onSaveAccountSuccess(AccountSettings settings) {
        // Only an existing stored account is updated; without one, the new settings exist only in
        // the repository and on the server.
        if (mAccountManager.isAccountExist()) {
            Account account = mAccountManager.restoreAccount();
            account.setAccountSettings(settings);
            mAccountManager.storeAccount(account);
        }
        mView.onSaveAccountSuccess();
    }
    
    @Override
    public void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId) {
        // The request's subscription is registered with the base presenter through
        // addSubscription.
        addSubscription(mRequestManager.setSettings(accountSettings, deviceId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // Order on success: local repository, then the stored account, then the view
                // callback.
                requestSaveAccountSettingsToRealm(accountSettings);
                onSaveAccountSuccess(accountSettings);
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorMessage) {
                Timber.e("requestSaveAccount, onError");
                mView.onSaveAccountError(errorCode, errorMessage);
            }
        }));
    }

    @Override
    public void requestGetAccountSettings(String deviceId) {
        Timber.d("requestGetAccountSettings");
        // With a stored account no request is made and the view callback runs before this method
        // returns.
        if (mAccountManager.isAccountExist()) {
            AccountSettings settings = mAccountManager.restoreAccount().getAccountSettings();
            boolean currenciesEmpty = mCurrenciesManager.isCurrenciesEmpty();
            mView.onGetAccountSuccess(settings, currenciesEmpty);
        } else {
            addSubscription(mRequestManager.getSettings(deviceId, new ResponseSubscriber<AccountSettings>() {
                @Override
                public void onSuccess(AccountSettings settings) {
                    mView.onGetAccountSuccess(settings, mCurrenciesManager.isCurrenciesEmpty());
                }

                @Override
                public void onError(RetrofitException e, Integer errorCode, String errorMessage) {
                    Timber.e("requestSaveAccount, onError");
                    mView.onGetAccountError(errorCode, errorMessage);
                }
            }));
        }
    }
    
}
