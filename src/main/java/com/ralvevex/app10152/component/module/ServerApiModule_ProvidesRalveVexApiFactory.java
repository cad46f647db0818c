/*
 * Supplies the RalveVexApi from ServerApiModule. It resolves Retrofit from its provider and calls
 * providesRalveVexApi, so the service uses RestModule's configuration.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.component.network.RalveVexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(
      ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalveVexApi get() {
    // Each get resolves Retrofit and asks it for a new service implementation. A null result
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesRalveVexApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RalveVexApi> create(
      ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // Stores the module and provider. Retrofit is not resolved until get.
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRalveVexApi(Retrofit)}. */
  public static RalveVexApi proxyProvidesRalveVexApi(
      ServerApiModule instance,
      Retrofit retrofit) {
    // Calls the module directly and skips the null check in get.
    return instance.providesRalveVexApi(retrofit);
  }
}
