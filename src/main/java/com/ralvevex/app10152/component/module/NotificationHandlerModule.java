/*
 * Dagger module that builds one NotificationHandler from the context, account manager, menu and
 * app config storage, Gson and unread-message config. @Singleton lets the component share that
 * instance, so every injected user sees the same handler.
 */
package com.ralvevex.app10152.component.module;

import android.content.Context;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationHandlerModule {

    @Provides @Singleton
    NotificationHandler provideNotificationHandler(Context context, AccountManager accountManager, MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
        return new NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig);
    }
}
