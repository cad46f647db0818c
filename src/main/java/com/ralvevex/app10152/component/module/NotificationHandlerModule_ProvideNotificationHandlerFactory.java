/*
 * Wraps NotificationHandlerModule.provideNotificationHandler as a Dagger Factory of
 * NotificationHandler. The factory holds the module and one provider per dependency, and each
 * get() resolves all six providers and hands the values to the module. The argument order of the
 * constructor, create() and the proxy must match the module method's parameter list exactly. Any
 * change there requires the same change in all three.
 */
package com.ralvevex.app10152.component.module;

import android.content.Context;

import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.AppConfigStorage;
import com.ralvevex.app10152.component.MenuConfigStorage;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Only stores the providers; none is resolved until get() runs, so building the factory does not
   * build the dependencies.
   */
  public NotificationHandlerModule_ProvideNotificationHandlerFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Providers are resolved left to right in the module's parameter order, so a dependency that
    // itself fails surfaces here before the handler exists. No instance is kept, and a null
    // handler throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler(
            contextProvider.get(),
            accountManagerProvider.get(),
            menuConfigStorageProvider.get(),
            appConfigStorageProvider.get(),
            gsonProvider.get(),
            unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses to wire the factory; it only forwards to the constructor
   * in the same argument order.
   */
  public static Factory<NotificationHandler> create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(
        module,
        contextProvider,
        accountManagerProvider,
        menuConfigStorageProvider,
        appConfigStorageProvider,
        gsonProvider,
        unreadMessagesConfigProvider);
  }

  /**
   * Proxies {@link NotificationHandlerModule#provideNotificationHandler(Context, AccountManager,
   * MenuConfigStorage, AppConfigStorage, Gson, UnreadMessagesConfig)}.
   */
  public static NotificationHandler proxyProvideNotificationHandler(
      NotificationHandlerModule instance,
      Context context,
      AccountManager accountManager,
      MenuConfigStorage menuConfigStorage,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // Calls the module directly with values the caller already holds, skipping all providers and
    // the null check that get() applies.
    return instance.provideNotificationHandler(
        context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig);
  }
}
