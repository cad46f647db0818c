/*
 * Supplies the ImageDownloader from RestModule. get resolves Picasso from its provider and passes
 * it to the module method each time it is called.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // get itself caches nothing. Each call asks the provider for Picasso and builds a new
    // anonymous downloader. A null result throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideImageDownloader(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }

  /** Proxies {@link RestModule#provideImageDownloader(Picasso)}. */
  public static ImageDownloader proxyProvideImageDownloader(RestModule instance, Picasso picasso) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideImageDownloader(picasso);
  }
}
