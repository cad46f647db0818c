/*
 * Base for activities that need app-wide services, per-activity templates and brand colors.
 * onCreate gets the application's injector to fill the @Inject fields. The BaseContract getters
 * then either return those objects as they are or build a value from AppConfigStorage or
 * MenuConfigStorage on first use and cache it. The activity registers itself as the application's
 * current activity on resume and unregisters on pause and destroy. It also times each resumed
 * stretch and adds that time to the marketing popup counter. The caches are plain instance fields,
 * so each new activity instance reads storage again.
 */
package com.ralvevex.app10152.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.MainApplication;
import com.ralvevex.app10152.R;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.LoginPopupConfig;
import com.ralvevex.app10152.component.stat.MarketingPopupConfig;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app10152.model.account.AccountSettings;
import com.ralvevex.app10152.model.settings.Currency;
import com.ralvevex.app10152.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app10152.model.settings.menu.MenuConfig;
import com.ralvevex.app10152.model.template.TemplateFactory;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractBookingTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractFeedTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractGalleryTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractLoginTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMainTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractPrivateLoginTemplate;
import com.ralvevex.app10152.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.ralvevex.app10152.model.tool.ProductCartManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseContract {

    /**
     * Set by BaseActivity_ViewBinding from R.color.colorPrimary and used as the fallback for all
     * three brand getters. It stays 0 until that binding runs.
     */
    @BindColor(R.color.colorPrimary)
    int mPrimaryColor;

    /**
     * The injected fields are package-private so BaseActivity_MembersInjector, in the same
     * package, can assign them. They are null until onCreate has run the injection.
     */
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;
    @Inject
    NotificationHandler mNotificationHandler;
    @Inject
    RequestManager mRequestManager;
    @Inject
    LoginPopupConfig mLoginPopupConfig;
    @Inject
    UnreadMessagesConfig mUnreadMessagesConfig;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    ProductCartManager mProductCartManager;
    @Inject
    AppConfigStorage mAppConfigStorage;
    @Inject
    MenuConfigStorage mMenuConfigStorage;
    @Inject
    AppIdStorage mAppIdStorage;

    private MainApplication mMainApplication;
    private AccountSettingsRepository mAccountSettingsRepository;
    /**
     * Wall-clock millis of the last onResume, read back in onPause to work out how long the
     * activity was in the foreground.
     */
    private long mSessionStartTime;

    /**
     * A null cache field means the value has not been built yet. Each one is filled on first use
     * and then kept for the life of this instance, so later storage changes are not picked up.
     */
    private Integer mCachedAppId;
    private AbstractMenuTemplate mCachedMenuTemplate;
    private AbstractFeedTemplate mCachedProfileFeedTemplate;
    private AbstractFeedTemplate mCachedFeedTemplate;
    private AbstractShopTemplate mCachedShopTemplate;
    private AbstractGalleryTemplate mCachedGalleryTemplate;
    private AbstractBookingTemplate mCachedBookingTemplate;
    private AbstractMainTemplate mCachedMainTemplate;
    private AbstractLoginTemplate mCachedLoginTemplate;
    private AbstractPrivateLoginTemplate mCachedPrivateLoginTemplate;
    private Integer mCachedBrandColor;
    private BrandGradient mCachedBrandGradient;
    private List<String> mCachedBrandColors;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.d("onCreate");
        // Throws ClassCastException if the application object is not a MainApplication.
        mMainApplication = (MainApplication) getApplicationContext();
        // Injection runs before super.onCreate so that any code reached from super.onCreate, such
        // as restored fragments calling the BaseContract getters, finds the fields already set.
        mMainApplication.getInjector().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        mMainApplication.setCurrentActivity(this);
        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearReferences();
        Timber.d("onPause");
        // For example, resumed at 10000 ms and paused at 25500 ms gives 15500 ms, which is logged
        // as 15.5 sec and added to the till-share total.
        final long sessionDuration = System.currentTimeMillis() - mSessionStartTime;
        Timber.d("onPause, sessionDuration " + sessionDuration / 1000.0f + " sec");
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Timber.d("onPause, tillShareSessionDuration " + mMarketingPopupConfig.tillShareSessionDuration() / 1000.0f + " sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
        // Clears the login dialog flag every time any activity built on this base is destroyed,
        // not only the one that showed the dialog.
        mLoginPopupConfig.setDialogShown(false);
        // The repository exists only if getCurrency ran during this instance's life, so it may
        // never have been opened.
        if (mAccountSettingsRepository != null) {
            mAccountSettingsRepository.close();
        }
    }

    private void clearReferences() {
        // The current activity is cleared only when it is still this instance, so this does not
        // wipe another activity that has already registered itself in its own onResume.
        if (this.equals(mMainApplication.getCurrentActivity())) {
            mMainApplication.setCurrentActivity(null);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that font injection applies to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public AppConfigStorage appConfigStorage() {
        return mAppConfigStorage;
    }

    @Override
    public MenuConfigStorage menuConfigStorage() {
        return mMenuConfigStorage;
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public CurrenciesManager getCurrenciesManager() {
        return mCurrenciesManager;
    }

    @Override
    public Currency getCurrency() {
        // The local settings are queried on every call, even when an account exists and the result
        // goes unused. The first call also opens the repository.
        AccountSettings accountSettings = requestGetAccountSettingsFromRealm();
        // Precedence: the stored account's currency first, then the locally saved account
        // settings, then the default currency.
        if (mAccountManager.isAccountExist()) {
            return mCurrenciesManager.findById(mAccountManager.restoreAccount()
                                                              .getAccountSettings()
                                                              .getCurrencyId());
        } else if (accountSettings != null) {
            return mCurrenciesManager.findById(accountSettings.getCurrencyId());
        }

        return mCurrenciesManager.getDefault();
    }

    private AccountSettings requestGetAccountSettingsFromRealm() {
        // Created lazily here and closed in onDestroy, so one repository instance serves all
        // getCurrency calls of this activity.
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
        }

        return mAccountSettingsRepository.first();
    }

    @Override
    public MarketingPopupConfig getMarketingPopupConfig() {
        return mMarketingPopupConfig;
    }

    @Override
    public LoginPopupConfig getLoginPopupConfig() {
        return mLoginPopupConfig;
    }

    @Override
    public UnreadMessagesConfig getUnreadMessagesConfig() {
        return mUnreadMessagesConfig;
    }

    @Override
    public NotificationHandler getNotificationHandler() {
        return mNotificationHandler;
    }

    @Override
    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    @Override
    public ProductCartManager getProductCartManager() {
        return mProductCartManager;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public Integer getLoggedUserId() {
        // Returns null when no account is stored, so callers must handle a missing user.
        if (mAccountManager.isAccountExist()) {
            return mAccountManager.restoreAccount().getId();
        }

        return null;
    }

    @Override
    public AppIdStorage appIdStorage() {
        return mAppIdStorage;
    }

    @Override
    public int appId() {
        // The stored id is read once and cached. The return then unboxes it into an int.
        if (mCachedAppId == null) {
            mCachedAppId = mAppIdStorage.appId();
        }

        return mCachedAppId;
    }

    @Override
    public AbstractFeedTemplate getFeedTemplate() {
        // Each template getter follows the same pattern: build through TemplateFactory from the
        // current style type on first call, then return the same object.
        if (mCachedFeedTemplate == null) {
            mCachedFeedTemplate = TemplateFactory.INSTANCE.createFeedTemplate(mAppConfigStorage.appStyle().getFeedTemplateType());
        }

        return mCachedFeedTemplate;
    }

    @Override
    public AbstractFeedTemplate getProfileFeedTemplate() {
        if (mCachedProfileFeedTemplate == null) {
            // The profile feed is built with createFeedTemplate but from the main template type,
            // not the feed type.
            mCachedProfileFeedTemplate = TemplateFactory.INSTANCE.createFeedTemplate(mAppConfigStorage.appStyle().getMainTemplateType());
        }

        return mCachedProfileFeedTemplate;
    }

    @Override
    public AbstractShopTemplate getShopTemplate() {
        if (mCachedShopTemplate == null) {
            mCachedShopTemplate = TemplateFactory.INSTANCE.createShopTemplate(mAppConfigStorage.appStyle().getShopTemplateType());
        }

        return mCachedShopTemplate;
    }

    @Override
    public AbstractGalleryTemplate getGalleryTemplate() {
        if (mCachedGalleryTemplate == null) {
            mCachedGalleryTemplate = TemplateFactory.INSTANCE.createGalleryTemplate(mAppConfigStorage.appStyle().getGalleryTemplateType());
        }

        return mCachedGalleryTemplate;
    }

    @Override
    public AbstractMenuTemplate getMenuTemplate() {
        if (mCachedMenuTemplate == null) {
            // Unlike the other templates, this type comes from the menu config, not from the app
            // style.
            mCachedMenuTemplate = TemplateFactory.INSTANCE.createMenuTemplate(mMenuConfigStorage.menuConfig().getMenuType());
        }

        return mCachedMenuTemplate;
    }

    @Override
    public AbstractBookingTemplate getBookingTemplate() {
        if (mCachedBookingTemplate == null) {
            mCachedBookingTemplate = TemplateFactory.INSTANCE.createBookingTemplate(mAppConfigStorage.appStyle().getBookingTemplateType());
        }

        return mCachedBookingTemplate;
    }

    @Override
    public AbstractMainTemplate getMainTemplate() {
        if (mCachedMainTemplate == null) {
            mCachedMainTemplate = TemplateFactory.INSTANCE.createMainTemplate(mAppConfigStorage.appStyle().getMainTemplateType());
        }

        return mCachedMainTemplate;
    }

    @Override
    public AbstractLoginTemplate getLoginTemplate() {
        if (mCachedLoginTemplate == null) {
            // The login template is also chosen by the main template type, while the private login
            // template below uses the login template type.
            mCachedLoginTemplate = TemplateFactory.INSTANCE.createLoginTemplate(mAppConfigStorage.appStyle().getMainTemplateType());
        }

        return mCachedLoginTemplate;
    }

    @Override
    public AbstractPrivateLoginTemplate getPrivateLoginTemplate() {
        if (mCachedPrivateLoginTemplate == null) {
            mCachedPrivateLoginTemplate = TemplateFactory.INSTANCE.createPrivateLoginTemplate(mAppConfigStorage.appStyle().getLoginTemplateType());
        }

        return mCachedPrivateLoginTemplate;
    }

    @Override
    public int getBrandColor() {
        if (mCachedBrandColor == null) {
            MenuConfig menuConfig = mMenuConfigStorage.menuConfig();
            Integer parsedColor = null;
            // A missing menu config or an unparsed color both fall through to the primary color.
            if (menuConfig != null) {
                parsedColor = menuConfig.parsedColor();
            }

            mCachedBrandColor = parsedColor != null ? parsedColor : mPrimaryColor;
        }

        return mCachedBrandColor;
    }

    @Override
    public List<String> getBrandColors() {
        if (mCachedBrandColors == null) {
            MenuConfig menuConfig = mMenuConfigStorage.menuConfig();
            // The fallback drops alpha: a primary color of 0xFF3F51B5 masked with 0xFFFFFF gives
            // 0x3F51B5, which is formatted as "#3F51B5" and returned as a one-element list.
            mCachedBrandColors = menuConfig != null ? menuConfig.getAppColors() : Collections.singletonList(String.format("#%06X", 0xFFFFFF & mPrimaryColor));
        }

        return mCachedBrandColors;
    }

    @Override
    public BrandGradient getBrandGradient() {
        if (mCachedBrandGradient == null) {
            MenuConfig menuConfig = mMenuConfigStorage.menuConfig();
            // Without a menu config, both gradient ends get the same "#RRGGBB" string, which gives
            // a flat single-color gradient.
            mCachedBrandGradient = menuConfig != null ? menuConfig.gradient() : new BrandGradient(String.format("#%06X", 0xFFFFFF & mPrimaryColor), String.format("#%06X", 0xFFFFFF & mPrimaryColor));
        }

        return mCachedBrandGradient;
    }

}
