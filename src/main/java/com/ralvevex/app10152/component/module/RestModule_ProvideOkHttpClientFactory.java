/*
 * Supplies the OkHttpClient from RestModule. get pulls the account manager, app id storage and
 * cache from their providers and passes them to provideOkHttpClient. Any scoping has to wrap this
 * factory, since each get builds a fresh client.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.AppIdStorage;
import com.ralvevex.app10152.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are resolved in argument order on every call, and each call creates a
    // new client with new interceptors. If the module returns null, checkNotNull throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    // Only stores the module and providers. Nothing is resolved until get is called.
    return new RestModule_ProvideOkHttpClientFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpClient(AccountManager, AppIdStorage, Cache)}. */
  public static OkHttpClient proxyProvideOkHttpClient(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    // Skips the null check that get applies and passes its arguments through unchanged.
    return instance.provideOkHttpClient(accountManager, appIdStorage, cache);
  }
}
