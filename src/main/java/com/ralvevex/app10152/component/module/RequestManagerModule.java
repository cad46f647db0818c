/*
 * Dagger module that builds a RequestManager from the network API and the AccountManager;
 * @Singleton lets the component share one instance.
 */
package com.ralvevex.app10152.component.module;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.network.RalveVexApi;
import com.ralvevex.app10152.component.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {

    @Provides @Singleton
    RequestManager providesRequestManager(RalveVexApi api, AccountManager accountManager) {
        return new RequestManager(api, accountManager);
    }
}
