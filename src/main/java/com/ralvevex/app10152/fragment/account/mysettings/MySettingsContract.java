/*
 * Declares the two sides of the settings screen: the view receives load and save results as
 * callbacks, and the presenter loads and saves AccountSettings by device id and maps between
 * currency ids and positions in the currency spinner's list.
 */
package com.ralvevex.app10152.fragment.account.mysettings;

import com.ralvevex.app10152.base.fragment.BasePresenter;
import com.ralvevex.app10152.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app10152.model.account.AccountSettings;

import java.util.List;

interface MySettingsContract {
    
    interface View extends OnDrawerOptionEnabled {
        /**
         * The fragment hides its currency spinner and label when currenciesAreEmpty is true.
         */
        void onGetAccountSuccess(AccountSettings settings, boolean currenciesAreEmpty);
        void onGetAccountError(Integer errorCode, String errorMessage);
        void onSaveAccountSuccess();
        void onSaveAccountError(Integer errorCode, String errorMessage);
    } 
    
    abstract class Presenter extends BasePresenter {
        
        abstract String serverScreenTitle();
        
        abstract List<String> currencyCodes();
        abstract int toSpinnerId(int defaultCurrencyId);
        abstract int toCurrencyId(int defaultCurrencyId, int spinnerIndex);
        
        abstract void requestGetAccountSettings(String deviceId);
        abstract void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId);
        
    }
    
}
