/*
 * Wraps RequestManagerModule.providesRequestManager as a Dagger Factory of RequestManager. The
 * factory holds the module plus providers for the API and the AccountManager, and each get()
 * resolves the API first, then the account manager, before the module builds the request manager.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RalveVexApi;
import com.ralvevex.app10152.component.network.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RequestManager get() {
    // This method keeps no instance, so every call reaches the module again; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesRequestManager(apiProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new RequestManagerModule_ProvidesRequestManagerFactory(
        module, apiProvider, accountManagerProvider);
  }

  /** Proxies {@link RequestManagerModule#providesRequestManager(RalveVexApi, AccountManager)}. */
  public static RequestManager proxyProvidesRequestManager(
      RequestManagerModule instance, RalveVexApi api, AccountManager accountManager) {
    // Direct call with an API and AccountManager already in hand; it skips the providers and the
    // null check that get() applies.
    return instance.providesRequestManager(api, accountManager);
  }
}
