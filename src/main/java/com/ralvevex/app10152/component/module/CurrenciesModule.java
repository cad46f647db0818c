/*
 * Provides one singleton CurrenciesManager built on the shared SharedPreferences.
 * AppConfigStorageModule receives this same instance and hands it each new currency list.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.model.tool.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {

    @Provides @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences pref) {
        return new CurrenciesManager(pref);
    }
}
