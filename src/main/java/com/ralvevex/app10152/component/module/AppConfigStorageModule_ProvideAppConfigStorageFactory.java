/*
 * Factory for the AppConfigStorage binding. It keeps the module and providers for
 * SharedPreferences, Gson and CurrenciesManager, and it builds the storage by calling
 * provideAppConfigStorage with one value from each.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorageFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  /**
   * The constructor only stores its arguments; no provider is queried until get() runs.
   */
  public AppConfigStorageModule_ProvideAppConfigStorageFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // Each call asks the module for a new storage object, whose caches start empty. checkNotNull
    // throws a NullPointerException if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage(sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for building the graph, with the same effect as the constructor.
   */
  public static Factory<AppConfigStorage> create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorageFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /** Proxies {@link AppConfigStorageModule#provideAppConfigStorage(SharedPreferences, Gson, CurrenciesManager)}. */
  public static AppConfigStorage proxyProvideAppConfigStorage(AppConfigStorageModule instance, SharedPreferences pref, Gson gson, CurrenciesManager currenciesManager) {
    // Lets a caller that already holds the three inputs skip the providers.
    return instance.provideAppConfigStorage(pref, gson, currenciesManager);
  }
}
