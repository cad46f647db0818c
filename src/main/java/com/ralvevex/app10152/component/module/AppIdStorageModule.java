/*
 * Provides a singleton AppIdStorage as a lambda whose one method returns the constant 10152.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.AppIdStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppIdStorageModule {

    @Provides @Singleton
    AppIdStorage provideAppIdStorage() {
        return () -> 10152;
    }
}
