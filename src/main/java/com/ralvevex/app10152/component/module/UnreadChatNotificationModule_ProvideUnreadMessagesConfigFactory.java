/*
 * Supplies the UnreadMessagesConfig from UnreadChatNotificationModule. It resolves
 * SharedPreferences from its provider and hands it to the module, which wraps it in a new config.
 * With SharedPreferencesModule in the same graph, that is the default preferences.
 */
package com.ralvevex.app10152.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app10152.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory
    implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    // Resolves SharedPreferences and builds a new UnreadMessagesConfig on every call. Any
    // single-instance scoping must come from whatever wraps this factory. A null from the module
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUnreadMessagesConfig(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnreadMessagesConfig> create(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Stores the module and provider. SharedPreferences is not touched until get is called.
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(
        module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link UnreadChatNotificationModule#provideUnreadMessagesConfig(SharedPreferences)}.
   */
  public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig(
      UnreadChatNotificationModule instance,
      SharedPreferences sharedPreferences) {
    // Calls the module directly, with no null check on the result.
    return instance.provideUnreadMessagesConfig(sharedPreferences);
  }
}
