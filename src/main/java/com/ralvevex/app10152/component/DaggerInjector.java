/*
 * Builds the app's dependency graph: a Builder collects module objects, build() fills in defaults
 * and passes them to the constructor, and initialize() turns each module's factory into a cached
 * provider, feeding earlier providers into later ones. The resulting single instances of
 * preferences, account, config, networking and image-loading objects are pushed into activities
 * and services by the inject methods, or read directly through notificationHandler() and
 * requestManager(). Providers are created once per injector, so objects such as the AccountManager
 * are shared by every consumer served by the same injector.
 */
package com.ralvevex.app10152.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.UserLocationService;
import com.ralvevex.app10152.UserLocationService_MembersInjector;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app10152.component.module.AccountManagerModule;
import com.ralvevex.app10152.component.module.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app10152.component.module.AppConfigStorageModule;
import com.ralvevex.app10152.component.module.AppConfigStorageModule_ProvideAppConfigStorageFactory;
import com.ralvevex.app10152.component.module.AppIdStorageModule;
import com.ralvevex.app10152.component.module.AppIdStorageModule_ProvideAppIdStorageFactory;
import com.ralvevex.app10152.component.module.AppModule;
import com.ralvevex.app10152.component.module.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app10152.component.module.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app10152.component.module.CurrenciesModule;
import com.ralvevex.app10152.component.module.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app10152.component.module.LoginPopupConfigModule;
import com.ralvevex.app10152.component.module.LoginPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app10152.component.module.MarketingPopupConfigModule;
import com.ralvevex.app10152.component.module.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app10152.component.module.MenuConfigStorageModule;
import com.ralvevex.app10152.component.module.MenuConfigStorageModule_ProvideMenuConfigStorageFactory;
import com.ralvevex.app10152.component.module.NotificationHandlerModule;
import com.ralvevex.app10152.component.module.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app10152.component.module.ProductCartManagerModule;
import com.ralvevex.app10152.component.module.ProductCartManagerModule_ProvideProductCartManagerFactory;
import com.ralvevex.app10152.component.module.RequestManagerModule;
import com.ralvevex.app10152.component.module.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app10152.component.module.RestModule;
import com.ralvevex.app10152.component.module.RestModule_ProvideGsonFactory;
import com.ralvevex.app10152.component.module.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app10152.component.module.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app10152.component.module.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app10152.component.module.RestModule_ProvidePicassoFactory;
import com.ralvevex.app10152.component.module.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app10152.component.module.ServerApiModule;
import com.ralvevex.app10152.component.module.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app10152.component.module.SharedPreferencesModule;
import com.ralvevex.app10152.component.module.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app10152.component.module.UnreadChatNotificationModule;
import com.ralvevex.app10152.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory;
import com.ralvevex.app10152.component.network.RalveVexApi;
import com.ralvevex.app10152.component.network.ImageDownloader;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.LoginPopupConfig;
import com.ralvevex.app10152.component.stat.MarketingPopupConfig;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.ralvevex.app10152.model.tool.ProductCartManager;
import com.ralvevex.app10152.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app10152.push.gcm.GcmRegistrationIntentService_MembersInjector;
import com.ralvevex.app10152.push.gcm.NotificationListenerService;
import com.ralvevex.app10152.push.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app10152.service.ChatService;
import com.ralvevex.app10152.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Final and reachable only through builder(), so every instance has passed the module checks in
 * Builder.build.
 */
public final class DaggerInjector implements Injector {
    /**
     * Each provider field is assigned once in initialize and wraps its factory in DoubleCheck, so
     * the first get() creates the object and every later get() returns that same instance; a new
     * field must be assigned there before any factory that takes it as input.
     */
    private Provider<Application> providesApplicationProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider;
    private Provider<UnreadMessagesConfig> provideUnreadMessagesConfigProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<AccountManager> provideAccountManagerProvider;
    private Provider<CurrenciesManager> provideCurrenciesManagerProvider;
    private Provider<MarketingPopupConfig> provideMarketingPopupConfigProvider;
    private Provider<Context> providesApplicationContextProvider;
    private Provider<MenuConfigStorage> provideMenuConfigStorageProvider;
    private Provider<AppConfigStorage> provideAppConfigStorageProvider;
    private Provider<NotificationHandler> provideNotificationHandlerProvider;
    private Provider<AppIdStorage> provideAppIdStorageProvider;
    private Provider<Cache> provideOkHttpCacheProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<RalveVexApi> providesRalveVexApiProvider;
    private Provider<RequestManager> providesRequestManagerProvider;
    private Provider<LoginPopupConfig> provideLoginPopupConfigProvider;
    private Provider<Picasso> providePicassoProvider;
    private Provider<ImageDownloader>  provideImageDownloaderProvider;
    private Provider<ProductCartManager> provideProductCartManagerProvider;
    /**
     * Members injectors hold providers rather than built objects, so dependencies are only
     * created, or taken from cache, when an inject method runs.
     */
    private MembersInjector<ChatService> chatServiceMembersInjector;
    private MembersInjector<GcmRegistrationIntentService> gcmRegistrationIntentServiceMembersInjector;
    private MembersInjector<UserLocationService> userLocationServiceMembersInjector;
    private MembersInjector<NotificationListenerService> notificationListenerServiceMembersInjector;
    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    /**
     * Returns an empty Builder; appModule must be set on it before build(), while every other
     * module is optional.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only Builder.build calls this, after every module field is non-null, so initialize reads the
     * builder's modules without checks.
     */
    private DaggerInjector(Builder builder) {
        initialize(builder);
    }

    /**
     * Order matters: each factory receives its input providers by reference when created, so a
     * provider must be assigned on an earlier line than any factory that takes it, or that factory
     * would be handed null. Nothing is constructed here; objects are built lazily on the first
     * get() of their provider or of one that depends on it.
     */
    private void initialize(final Builder builder) {
        // Application comes only from the caller's AppModule and is the root of both the
        // preferences chain and the HTTP cache chain.
        this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
        // This single SharedPreferences backs the unread-messages config, account manager,
        // currencies manager, both popup configs, menu config storage and app config storage
        // created below.
        this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferencesFactory.create(builder.sharedPreferencesModule, providesApplicationProvider));
        this.provideUnreadMessagesConfigProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory.create(builder.unreadChatNotificationModule, provideSharedPreferencesProvider));
        // One Gson object is shared by the account manager, both config storages, the notification
        // handler and Retrofit.
        this.provideGsonProvider = DoubleCheck.provider(RestModule_ProvideGsonFactory.create(builder.restModule));
        // The resulting AccountManager is also passed to the notification handler, OkHttp client,
        // request manager and the BaseActivity and ChatService injectors, so they all work with
        // the same object.
        this.provideAccountManagerProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManagerFactory.create(builder.accountManagerModule, provideSharedPreferencesProvider, provideUnreadMessagesConfigProvider, provideGsonProvider));
        this.provideCurrenciesManagerProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManagerFactory.create(builder.currenciesModule, provideSharedPreferencesProvider));
        this.provideMarketingPopupConfigProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
        // Context comes from the same AppModule as Application but is cached separately; the
        // notification handler and Picasso use it.
        this.providesApplicationContextProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
        this.provideMenuConfigStorageProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorageFactory.create(builder.menuConfigStorageModule, provideSharedPreferencesProvider, provideGsonProvider));
        // Needs the CurrenciesManager provider, which is why that provider is assigned above it.
        this.provideAppConfigStorageProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorageFactory.create(builder.appConfigStorageModule, provideSharedPreferencesProvider, provideGsonProvider, provideCurrenciesManagerProvider));
        // Has the widest input, six providers, so it must come after all of them; its first get()
        // builds Context, the account manager (and through it Application, preferences, unread
        // config and Gson), menu config, app config and the currencies manager.
        this.provideNotificationHandlerProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandlerFactory.create(builder.notificationHandlerModule, providesApplicationContextProvider, provideAccountManagerProvider, provideMenuConfigStorageProvider, provideAppConfigStorageProvider, provideGsonProvider, provideUnreadMessagesConfigProvider));
        // Built only from its module, with no other providers as input.
        this.provideAppIdStorageProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorageFactory.create(builder.appIdStorageModule));
        // HTTP stack: the cache is built from Application, the client from account manager, app id
        // storage and cache, and Retrofit from Gson and that client.
        this.provideOkHttpCacheProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCacheFactory.create(builder.restModule, providesApplicationProvider));
        this.provideOkHttpClientProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClientFactory.create(builder.restModule, provideAccountManagerProvider, provideAppIdStorageProvider, provideOkHttpCacheProvider));
        this.provideRetrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofitFactory.create(builder.restModule, provideGsonProvider, provideOkHttpClientProvider));
        this.providesRalveVexApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesRalveVexApiFactory.create(builder.serverApiModule, provideRetrofitProvider));
        // Combines the API built from Retrofit with the shared AccountManager, so the first
        // requestManager() call builds the whole HTTP chain above in dependency order.
        this.providesRequestManagerProvider = DoubleCheck.provider(RequestManagerModule_ProvidesRequestManagerFactory.create(builder.requestManagerModule, providesRalveVexApiProvider, provideAccountManagerProvider));
        this.provideLoginPopupConfigProvider = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfigFactory.create(builder.loginPopupConfigModule, provideSharedPreferencesProvider));
        // Picasso is given the same OkHttpClient object as Retrofit, so image loading and API
        // calls share one client and its cache.
        this.providePicassoProvider = DoubleCheck.provider(RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider, provideOkHttpClientProvider));
        this.provideImageDownloaderProvider = DoubleCheck.provider(RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));
        // Built only from its module; no other providers feed it.
        this.provideProductCartManagerProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManagerFactory.create(builder.productCartManagerModule));

        // Receives twelve providers, so injecting the first BaseActivity can build most of the
        // graph; later activities get the already cached instances.
        baseActivityMembersInjector = BaseActivity_MembersInjector.create(
                provideAccountManagerProvider,
                provideCurrenciesManagerProvider,
                provideMarketingPopupConfigProvider,
                provideNotificationHandlerProvider,
                providesRequestManagerProvider,
                provideLoginPopupConfigProvider,
                provideUnreadMessagesConfigProvider,
                provideImageDownloaderProvider,
                provideProductCartManagerProvider,
                provideAppConfigStorageProvider,
                provideMenuConfigStorageProvider,
                provideAppIdStorageProvider);

        // The GCM registration and location services each get only the RequestManager provider.
        gcmRegistrationIntentServiceMembersInjector = GcmRegistrationIntentService_MembersInjector.create(providesRequestManagerProvider);
        userLocationServiceMembersInjector = UserLocationService_MembersInjector.create(providesRequestManagerProvider);
        // ChatService shares the same AccountManager and NotificationHandler instances as the
        // activities.
        chatServiceMembersInjector = ChatService_MembersInjector.create(provideAccountManagerProvider, provideNotificationHandlerProvider);
        notificationListenerServiceMembersInjector = NotificationListenerService_MembersInjector.create(provideNotificationHandlerProvider);
    }

    /**
     * Every call reuses the cached instances, so all activities share one AccountManager,
     * RequestManager and so on.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    /**
     * Returns the cached NotificationHandler, building it and its six inputs on the first call.
     */
    @Override
    public NotificationHandler notificationHandler() {
        return provideNotificationHandlerProvider.get();
    }

    /**
     * Returns the cached RequestManager, building the whole HTTP chain on the first call.
     */
    @Override
    public RequestManager requestManager() {
        return providesRequestManagerProvider.get();
    }

    /**
     * Service inject methods work like the activity one; each service type gets only the providers
     * given to its injector in initialize.
     */
    @Override
    public void inject(GcmRegistrationIntentService gcmRegistrationIntentService) {
        gcmRegistrationIntentServiceMembersInjector.injectMembers(gcmRegistrationIntentService);
    }

    @Override
    public void inject(UserLocationService userLocationService) {
        userLocationServiceMembersInjector.injectMembers(userLocationService);
    }

    @Override
    public void inject(ChatService chatService) {
        chatServiceMembersInjector.injectMembers(chatService);
    }

    @Override
    public void inject(NotificationListenerService notificationListenerService) {
        notificationListenerServiceMembersInjector.injectMembers(notificationListenerService);
    }

    /**
     * Setters may be called in any order, and a later call for the same module replaces the
     * earlier one; fields stay null until set or until build() fills them.
     */
    public static final class Builder {
        private AppModule appModule;
        private SharedPreferencesModule sharedPreferencesModule;
        private UnreadChatNotificationModule unreadChatNotificationModule;
        private RestModule restModule;
        private AccountManagerModule accountManagerModule;
        private CurrenciesModule currenciesModule;
        private MarketingPopupConfigModule marketingPopupConfigModule;
        private MenuConfigStorageModule menuConfigStorageModule;
        private AppConfigStorageModule appConfigStorageModule;
        private NotificationHandlerModule notificationHandlerModule;
        private AppIdStorageModule appIdStorageModule;
        private ServerApiModule serverApiModule;
        private RequestManagerModule requestManagerModule;
        private LoginPopupConfigModule loginPopupConfigModule;
        private ProductCartManagerModule productCartManagerModule;

        private Builder() {
        }

        /**
         * Each call creates a new DaggerInjector with its own cached providers, so two builds
         * yield two separate sets of singletons, though they share the module objects this builder
         * holds, including defaults made by the first build.
         */
        public Injector build() {
            if (appModule == null) {
                // The message is the module's canonical name plus "must be set", e.g.
                // "com.ralvevex.app10152.component.module.AppModule must be set".
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // Every module except AppModule falls back to a new no-argument instance when left
            // unset.
            if (sharedPreferencesModule == null) {
                this.sharedPreferencesModule = new SharedPreferencesModule();
            }
            if (unreadChatNotificationModule == null) {
                this.unreadChatNotificationModule = new UnreadChatNotificationModule();
            }
            if (restModule == null) {
                this.restModule = new RestModule();
            }
            if (accountManagerModule == null) {
                this.accountManagerModule = new AccountManagerModule();
            }
            if (currenciesModule == null) {
                this.currenciesModule = new CurrenciesModule();
            }
            if (marketingPopupConfigModule == null) {
                this.marketingPopupConfigModule = new MarketingPopupConfigModule();
            }
            if (menuConfigStorageModule == null) {
                this.menuConfigStorageModule = new MenuConfigStorageModule();
            }
            if (appConfigStorageModule == null) {
                this.appConfigStorageModule = new AppConfigStorageModule();
            }
            if (notificationHandlerModule == null) {
                this.notificationHandlerModule = new NotificationHandlerModule();
            }
            if (appIdStorageModule == null) {
                this.appIdStorageModule = new AppIdStorageModule();
            }
            if (serverApiModule == null) {
                this.serverApiModule = new ServerApiModule();
            }
            if (requestManagerModule == null) {
                this.requestManagerModule = new RequestManagerModule();
            }
            if (loginPopupConfigModule == null) {
                this.loginPopupConfigModule = new LoginPopupConfigModule();
            }
            if (productCartManagerModule == null) {
                this.productCartManagerModule = new ProductCartManagerModule();
            }
            return new DaggerInjector(this);
        }

        /**
         * Each setter rejects null through Preconditions.checkNotNull, which throws
         * NullPointerException, so a set module cannot be cleared back to its default; returning
         * this allows chaining.
         */
        public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
            this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
            return this;
        }

        public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
            this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
            return this;
        }

        /**
         * The only setter that must be called before build(), since AppModule supplies both
         * Application and Context.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
            this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
            return this;
        }

        public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
            this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
            return this;
        }

        public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
            this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
            return this;
        }

        public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
            this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
            return this;
        }

        public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
            this.requestManagerModule = Preconditions.checkNotNull(requestManagerModule);
            return this;
        }

        /**
         * The RestModule set here is passed to six factories: Gson, cache, client, Retrofit,
         * Picasso and the image downloader.
         */
        public Builder restModule(RestModule restModule) {
            this.restModule = Preconditions.checkNotNull(restModule);
            return this;
        }

        public Builder serverApiModule(ServerApiModule serverApiModule) {
            this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
            return this;
        }

        /**
         * Replacing this module changes the preferences source for all seven preference-backed
         * objects in the graph.
         */
        public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
            this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
            return this;
        }

        public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
            this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
            return this;
        }

        public Builder currenciesModule(CurrenciesModule currenciesModule) {
            this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
            return this;
        }

        public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
            this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
            return this;
        }

        public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
            this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
            return this;
        }
    }
}
