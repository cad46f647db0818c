/*
 * Creates the RalveVexApi service implementation from the injected Retrofit instance.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.component.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
