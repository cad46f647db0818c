/*
 * Wraps MarketingPopupConfigModule.provideSharePopupConfig as a Dagger Factory of
 * MarketingPopupConfig. The factory stores the module and a SharedPreferences provider, and each
 * get() resolves the preferences, calls the module and returns its non-null result.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {
    // Every call goes back to the provider and the module, with no instance kept here; a null
    // result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketingPopupConfig> create(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(
        module, sharedPreferencesProvider);
  }

  /** Proxies {@link MarketingPopupConfigModule#provideSharePopupConfig(SharedPreferences)}. */
  public static MarketingPopupConfig proxyProvideSharePopupConfig(
      MarketingPopupConfigModule instance, SharedPreferences sharedPreferences) {
    // Bypasses the provider and the null check in get(), calling the module with the caller's
    // SharedPreferences.
    return instance.provideSharePopupConfig(sharedPreferences);
  }
}
