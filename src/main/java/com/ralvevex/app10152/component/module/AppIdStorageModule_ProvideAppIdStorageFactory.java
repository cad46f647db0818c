/*
 * Factory for the AppIdStorage binding; it needs no providers because the module method takes no
 * arguments.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppIdStorageModule_ProvideAppIdStorageFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  public AppIdStorageModule_ProvideAppIdStorageFactory(AppIdStorageModule module) {
    this.module = module;
  }

  @Override
  public AppIdStorage get() {
    return Preconditions.checkNotNull(
        module.provideAppIdStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that does the same as the constructor.
   */
  public static Factory<AppIdStorage> create(AppIdStorageModule module) {
    return new AppIdStorageModule_ProvideAppIdStorageFactory(module);
  }

  /** Proxies {@link AppIdStorageModule#provideAppIdStorage()}. */
  public static AppIdStorage proxyProvideAppIdStorage(AppIdStorageModule instance) {
    return instance.provideAppIdStorage();
  }
}
