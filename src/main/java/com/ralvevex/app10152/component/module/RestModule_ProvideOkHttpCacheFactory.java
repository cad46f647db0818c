/*
 * Builds an OkHttp Cache by reading the Application from its provider and passing it to
 * RestModule.provideOkHttpCache, rejecting a null result. The provider is read again on every get,
 * so the Application binding must be resolvable whenever a cache is requested. The static proxy
 * takes the Application from its caller instead.
 */
package com.ralvevex.app10152.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final RestModule module;

  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCacheFactory(
      RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(
      RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpCache(Application)}. */
  public static Cache proxyProvideOkHttpCache(RestModule instance, Application application) {
    return instance.provideOkHttpCache(application);
  }
}
