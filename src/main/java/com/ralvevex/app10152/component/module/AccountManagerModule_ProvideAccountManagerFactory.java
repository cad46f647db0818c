/*
 * Factory for the AccountManager binding. It holds the module plus providers for the three inputs,
 * and when asked it calls provideAccountManager with one value from each provider.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * All four references are final, so a factory stays bound to one module and one set of providers
   * for its whole lifetime.
   */
  public AccountManagerModule_ProvideAccountManagerFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call pulls fresh values from the three providers and calls the module again. If the
   * module returns null, checkNotNull throws a NullPointerException carrying the message below.
   */
  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        module.provideAccountManager(sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used when the graph is assembled; it only stores its arguments, so nothing is
   * built until get() runs.
   */
  public static Factory<AccountManager> create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /** Proxies {@link AccountManagerModule#provideAccountManager(SharedPreferences, UnreadMessagesConfig, Gson)}. */
  public static AccountManager proxyProvideAccountManager(AccountManagerModule instance, SharedPreferences pref, UnreadMessagesConfig unreadConfig, Gson gson) {
    // Skips the providers: the caller passes the three objects in directly.
    return instance.provideAccountManager(pref, unreadConfig, gson);
  }
}
