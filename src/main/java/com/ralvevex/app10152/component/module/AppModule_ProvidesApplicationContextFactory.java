/*
 * Hands out the Context binding by calling AppModule.providesApplicationContext on every get and
 * throws a NullPointerException with the given message if that returns null. get keeps no instance
 * of its own, so each call reaches the module. create builds the factory, and the static proxy
 * calls the module without the null check.
 */
package com.ralvevex.app10152.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#providesApplicationContext()}. */
  public static Context proxyProvidesApplicationContext(AppModule instance) {
    return instance.providesApplicationContext();
  }
}
