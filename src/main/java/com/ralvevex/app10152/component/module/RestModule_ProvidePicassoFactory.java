/*
 * Supplies Picasso from RestModule. It resolves a Context and the OkHttpClient from its providers
 * and hands them to providePicasso, so images load through the same client.
 */
package com.ralvevex.app10152.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicassoFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // Each call resolves the context and then the client before building a new Picasso. A null
    // from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePicasso(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Only stores references. The providers are untouched until get runs.
    return new RestModule_ProvidePicassoFactory(module, contextProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#providePicasso(Context, OkHttpClient)}. */
  public static Picasso proxyProvidePicasso(
      RestModule instance,
      Context context,
      OkHttpClient okHttpClient) {
    // Calls the module directly with the given arguments and does no null check.
    return instance.providePicasso(context, okHttpClient);
  }
}
