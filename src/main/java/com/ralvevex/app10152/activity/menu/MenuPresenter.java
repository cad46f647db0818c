/*
 * Presenter for the menu screen: takes its request, account, cart and config helpers from the view
 * once, in the constructor, then uses them to apply the app language to a Context, unregister the
 * device token before logging out, and save or restore the shopping cart. The account-settings and
 * cart repositories are created only on first use and each is handed to addCloseable once.
 * setAppLocale depends on getLanguageCode, which picks the language in a fixed order: the
 * logged-in account's settings, then stored settings, then English when the config flag is set,
 * then the system default.
 */
package com.ralvevex.app10152.activity.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.StringRes;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.network.ResponseSubscriber;
import com.ralvevex.app10152.component.network.RetrofitException;
import com.ralvevex.app10152.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app10152.db.repository.mycart.ProductCartRealmRepository;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.push.UnregisterDeviceModel;
import com.ralvevex.app10152.model.shop.productdetails.ProductCartStorageModel;
import com.ralvevex.app10152.model.tool.ProductCartManager;
import com.ralvevex.app10152.util.UniqueDeviceIdentifierProviderKt;

import java.util.Locale;

import okhttp3.ResponseBody;

class MenuPresenter extends MenuContract.Presenter {

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    /**
     * Not final because it is created only on the first call to
     * requestGetAccountSettingsFromRealm.
     */
    private AccountSettingsRepository mAccountSettingsRepository;
    private final ProductCartManager mMyCartManager;
    /**
     * Shared by restoreCart and storeCart; whichever runs first creates it.
     */
    private ProductCartRealmRepository mMyCartRealmRepository;
    private final AppConfigStorage mAppConfigStorage;

    MenuPresenter(MenuContract.View view) {
        mRequestManager = view.getRequestManager();
        mAccountManager = view.getAccountManager();
        mMyCartManager = view.getProductCartManager();
        mAppConfigStorage = view.appConfigStorage();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void setAppLocale(Context context) {
        // Below KitKat nothing changes, so the current locale stays in effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        String languageCode = getLanguageCode();
        // Only a language code is used, so the locale has no country part, e.g. "en" rather than
        // "en_US".
        Locale locale = new Locale(languageCode);
        // Changes the process-wide default, which later Locale.getDefault() calls will return.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);

        Resources resources = context.getResources();
        // Updates the given context's Resources in place, so strings loaded from it afterwards use
        // the new language.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        context.getApplicationContext().createConfigurationContext(config);
        context.createConfigurationContext(config);
    }

    /**
     * Returns the first stored settings, or null when none are stored.
     */
    private AccountSettings requestGetAccountSettingsFromRealm() {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        return mAccountSettingsRepository.first();
    }

    private String getLanguageCode() {
        AccountSettings savedSettings = requestGetAccountSettingsFromRealm();
        // A logged-in account takes priority over stored settings, even when both exist.
        if (mAccountManager.isAccountExist()) {
            return mAccountManager.restoreAccount().getAccountSettings().getLanguage().getLanguageShortName();
        } else if (savedSettings != null) {
            return savedSettings.getLanguage().getLanguageShortName();
        } else if (mAppConfigStorage.isKramerApp()) {
            return Locale.ENGLISH.getLanguage();
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    @Override
    public void requestUnregisterDeviceToken(Context context) {
        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(context);
        UnregisterDeviceModel model = new UnregisterDeviceModel(deviceId);

        // Success and failure both log the user out, so logout never depends on whether the server
        // accepted the request.
        ResponseSubscriber<ResponseBody> subscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                LoggedUserSessionHelper.logOutUser(mAccountManager);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorCode, String error) {
                LoggedUserSessionHelper.logOutUser(mAccountManager);
            }
        };
        // Registered through addSubscription together with the other requests this presenter
        // starts.
        addSubscription(mRequestManager.unRegisterDevice(model, subscriber));
    }

    @Override
    public void restoreCart() {
        if (null == mMyCartRealmRepository) {
            mMyCartRealmRepository = new ProductCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }
        ProductCartStorageModel storageModel = mMyCartRealmRepository.first();
        // When no cart is stored, the cart manager keeps whatever it already holds.
        if (storageModel != null) {
            mMyCartManager.setCart(storageModel.getProductModels());
        }
    }

    @Override
    public void storeCart() {
        if (null == mMyCartRealmRepository) {
            mMyCartRealmRepository = new ProductCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }
        // Builds a new snapshot from the manager's current cart, which restoreCart later reads
        // back through first().
        ProductCartStorageModel storageModel = new ProductCartStorageModel();
        storageModel.setProductModels(mMyCartManager.cart());
        mMyCartRealmRepository.add(storageModel);
    }
}
