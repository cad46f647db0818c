/*
 * Dagger MembersInjector for BaseActivity. It holds one Provider for each @Inject field and copies
 * a value from each provider into the matching field of an activity. BaseActivity.onCreate reaches
 * this through the application's injector, and that call must happen before any getter that uses
 * these fields runs. The static inject methods set a single field from a provider and leave the
 * rest untouched. It writes straight into package-private fields, so the fields must stay
 * non-private and this class must stay in BaseActivity's package.
 */
package com.ralvevex.app10152.activity.base;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.LoginPopupConfig;
import com.ralvevex.app10152.component.stat.MarketingPopupConfig;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.ralvevex.app10152.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * One provider per injected field, in the same order as the fields are declared in BaseActivity.
   */
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<LoginPopupConfig> mLoginPopupConfigProvider;
  private final Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<ProductCartManager> mProductCartManagerProvider;
  private final Provider<AppConfigStorage> mAppConfigStorageProvider;
  private final Provider<MenuConfigStorage> mMenuConfigStorageProvider;
  private final Provider<AppIdStorage> mAppIdStorageProvider;

  /**
   * The arguments are positional. Their generic types differ, so passing them in the wrong order
   * fails to compile instead of assigning the wrong service.
   */
  public BaseActivity_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<ProductCartManager> mProductCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<MenuConfigStorage> mMenuConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    this.mRequestManagerProvider = mRequestManagerProvider;
    this.mLoginPopupConfigProvider = mLoginPopupConfigProvider;
    this.mUnreadMessagesConfigProvider = mUnreadMessagesConfigProvider;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    this.mProductCartManagerProvider = mProductCartManagerProvider;
    this.mAppConfigStorageProvider = mAppConfigStorageProvider;
    this.mMenuConfigStorageProvider = mMenuConfigStorageProvider;
    this.mAppIdStorageProvider = mAppIdStorageProvider;
  }

  /**
   * Static factory that only forwards to the constructor with the same providers in the same
   * order.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<ProductCartManager> mProductCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<MenuConfigStorage> mMenuConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    return new BaseActivity_MembersInjector(
        mAccountManagerProvider,
        mCurrenciesManagerProvider,
        mMarketingPopupConfigProvider,
        mNotificationHandlerProvider,
        mRequestManagerProvider,
        mLoginPopupConfigProvider,
        mUnreadMessagesConfigProvider,
        mImageDownloaderProvider,
        mProductCartManagerProvider,
        mAppConfigStorageProvider,
        mMenuConfigStorageProvider,
        mAppIdStorageProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fails fast with a clear message instead of a later NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection. Whether two activities receive the same
    // object depends on how the bindings behind the providers are scoped.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mProductCartManager = mProductCartManagerProvider.get();
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
    instance.mMenuConfigStorage = mMenuConfigStorageProvider.get();
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }

  /**
   * The single-field injectors assign just one field from a provider. They do not null-check the
   * instance, so a null instance throws on the field write.
   */
  public static void injectMAccountManager(
      BaseActivity instance, Provider<AccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static void injectMCurrenciesManager(
      BaseActivity instance, Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static void injectMMarketingPopupConfig(
      BaseActivity instance, Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  public static void injectMNotificationHandler(
      BaseActivity instance, Provider<NotificationHandler> mNotificationHandlerProvider) {
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static void injectMRequestManager(
      BaseActivity instance, Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static void injectMLoginPopupConfig(
      BaseActivity instance, Provider<LoginPopupConfig> mLoginPopupConfigProvider) {
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
  }

  public static void injectMUnreadMessagesConfig(
      BaseActivity instance, Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider) {
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
  }

  public static void injectMImageDownloader(
      BaseActivity instance, Provider<ImageDownloader> mImageDownloaderProvider) {
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static void injectMProductCartManager(
      BaseActivity instance, Provider<ProductCartManager> mProductCartManagerProvider) {
    instance.mProductCartManager = mProductCartManagerProvider.get();
  }

  public static void injectMAppConfigStorage(
      BaseActivity instance, Provider<AppConfigStorage> mAppConfigStorageProvider) {
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
  }

  public static void injectMMenuConfigStorage(
      BaseActivity instance, Provider<MenuConfigStorage> mMenuConfigStorageProvider) {
    instance.mMenuConfigStorage = mMenuConfigStorageProvider.get();
  }

  public static void injectMAppIdStorage(
      BaseActivity instance, Provider<AppIdStorage> mAppIdStorageProvider) {
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }
}
