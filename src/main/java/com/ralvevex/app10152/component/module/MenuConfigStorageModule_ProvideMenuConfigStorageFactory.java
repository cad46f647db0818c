/*
 * Wraps MenuConfigStorageModule.provideMenuConfigStorage as a Dagger Factory of MenuConfigStorage.
 * It holds the module plus providers for SharedPreferences and Gson, and each get() resolves both,
 * in that order, before the module builds the storage.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorageFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorageFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // No instance is kept here, so each call builds a new storage from the module; a null result
    // throws NullPointerException with the message below. Keeping one shared storage depends on
    // how the component wraps this factory.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuConfigStorage> create(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }

  /** Proxies {@link MenuConfigStorageModule#provideMenuConfigStorage(SharedPreferences, Gson)}. */
  public static MenuConfigStorage proxyProvideMenuConfigStorage(
      MenuConfigStorageModule instance, SharedPreferences sharedPreferences, Gson gson) {
    // Direct call with already-resolved dependencies; it skips the providers and the null check
    // done in get().
    return instance.provideMenuConfigStorage(sharedPreferences, gson);
  }
}
