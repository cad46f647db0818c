/*
 * Resolves SharedPreferences by reading the Application from its provider and handing it to
 * SharedPreferencesModule.provideSharedPreferences on every get. It throws a NullPointerException
 * with the given message if the module returns null. No instance is kept here, so repeated gets
 * ask the module again. The static proxy takes the Application from its caller and does no null
 * check.
 */
package com.ralvevex.app10152.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /** Proxies {@link SharedPreferencesModule#provideSharedPreferences(Application)}. */
  public static SharedPreferences proxyProvideSharedPreferences(
      SharedPreferencesModule instance, Application application) {
    return instance.provideSharedPreferences(application);
  }
}
