/*
 * Wraps ProductCartManagerModule.provideProductCartManager as a Dagger Factory with no dependency
 * providers. Each get() asks the module for a manager and rejects a null result.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManagerFactory implements Factory<ProductCartManager> {
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManagerFactory(
      ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    // Nothing is cached here; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideProductCartManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductCartManager> create(ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManagerFactory(module);
  }

  /** Proxies {@link ProductCartManagerModule#provideProductCartManager()}. */
  public static ProductCartManager proxyProvideProductCartManager(
      ProductCartManagerModule instance) {
    return instance.provideProductCartManager();
  }
}
