/*
 * Dagger module that creates a ProductCartManager with no dependencies; @Singleton keeps one
 * shared cart manager.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.model.tool.ProductCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ProductCartManagerModule {

    @Provides @Singleton
    ProductCartManager provideProductCartManager() {
        return new ProductCartManager();
    }
}
