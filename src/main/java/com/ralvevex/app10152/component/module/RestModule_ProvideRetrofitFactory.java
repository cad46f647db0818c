/*
 * Produces the Retrofit instance from a Gson and an OkHttpClient, taken from their providers on
 * every get and passed to RestModule.provideRetrofit. A null result is rejected with a
 * NullPointerException.
 */
package com.ralvevex.app10152.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RestModule_ProvideRetrofitFactory(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments are evaluated left to right, Gson before the client, and both are resolved
    // before provideRetrofit runs. Each may be a new object unless its provider caches.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new RestModule_ProvideRetrofitFactory(module, gsonProvider, clientProvider);
  }

  /** Proxies {@link RestModule#provideRetrofit(Gson, OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit(RestModule instance, Gson gson, OkHttpClient client) {
    return instance.provideRetrofit(gson, client);
  }
}
