/*
 * Dagger component that joins fifteen modules into one object graph and exposes it in two ways.
 * Provision methods hand out a RequestManager and a NotificationHandler. The inject methods fill
 * the @Inject members of a service or activity that already exists. The @Singleton scope on the
 * component makes every @Singleton provider in those modules yield one shared instance per
 * component instance, so every injected target sees the same AccountManager, AppConfigStorage and
 * so on. A caller must build the component first, then call inject in each target before its
 * injected fields are used.
 */
package com.ralvevex.app10152.component;

import com.ralvevex.app10152.UserLocationService;
import com.ralvevex.app10152.activity.base.BaseActivity;
import com.ralvevex.app10152.component.module.AccountManagerModule;
import com.ralvevex.app10152.component.module.AppConfigStorageModule;
import com.ralvevex.app10152.component.module.AppIdStorageModule;
import com.ralvevex.app10152.component.module.AppModule;
import com.ralvevex.app10152.component.module.CurrenciesModule;
import com.ralvevex.app10152.component.module.LoginPopupConfigModule;
import com.ralvevex.app10152.component.module.MarketingPopupConfigModule;
import com.ralvevex.app10152.component.module.MenuConfigStorageModule;
import com.ralvevex.app10152.component.module.NotificationHandlerModule;
import com.ralvevex.app10152.component.module.ProductCartManagerModule;
import com.ralvevex.app10152.component.module.RequestManagerModule;
import com.ralvevex.app10152.component.module.RestModule;
import com.ralvevex.app10152.component.module.ServerApiModule;
import com.ralvevex.app10152.component.module.SharedPreferencesModule;
import com.ralvevex.app10152.component.module.UnreadChatNotificationModule;
import com.ralvevex.app10152.component.network.RequestManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app10152.push.gcm.NotificationListenerService;
import com.ralvevex.app10152.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AccountManagerModule.class, MarketingPopupConfigModule.class, AppModule.class, LoginPopupConfigModule.class, UnreadChatNotificationModule.class, AppConfigStorageModule.class, MenuConfigStorageModule.class, RequestManagerModule.class, RestModule.class, ServerApiModule.class, SharedPreferencesModule.class, ProductCartManagerModule.class, CurrenciesModule.class, NotificationHandlerModule.class, AppIdStorageModule.class})
@Singleton
public interface Injector {
    // Code that is not itself an injection target can pull these two objects straight from the
    // graph through these methods.
    RequestManager requestManager();
    NotificationHandler notificationHandler();

    void inject(UserLocationService target);
    void inject(BaseActivity target);
    void inject(GcmRegistrationIntentService target);
    void inject(NotificationListenerService target);
    void inject(ChatService target);
}
