/*
 * Supplies the Application passed in by MainApplication as two singleton bindings, one typed
 * Application and one typed Context. Both return the same object.
 */
package com.ralvevex.app10152.component.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    /**
     * The application context, so holders of it never keep an activity alive.
     */
    @Provides
    @Singleton
    Context providesApplicationContext() {
        return mApplication;
    }
}
