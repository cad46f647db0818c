/*
 * Asks RestModule.provideGson for a Gson on every get and throws if it returns null; the static
 * proxy skips the check. Whether the same Gson comes back each time depends on RestModule, not on
 * this class.
 */
package com.ralvevex.app10152.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(RestModule module) {
    return new RestModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link RestModule#provideGson()}. */
  public static Gson proxyProvideGson(RestModule instance) {
    return instance.provideGson();
  }
}
