/*
 * Dagger members injector that sets the notificationHandler field of a NotificationListenerService
 * from the stored Provider. The static create factory and the constructor give the same result.
 * The provider's get() runs on each injectMembers call, so whether services share one
 * NotificationHandler depends only on how that provider is bound.
 */
package com.ralvevex.app10152.push.gcm;

import com.ralvevex.app10152.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector
    implements MembersInjector<NotificationListenerService> {
  private final Provider<NotificationHandler> notificationHandlerProvider;

  public NotificationListenerService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
  }

  public static MembersInjector<NotificationListenerService> create(
      Provider<NotificationHandler> notificationHandlerProvider) {
    return new NotificationListenerService_MembersInjector(notificationHandlerProvider);
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {
    // Rejects a null target with NullPointerException so no provider call is wasted on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationHandler = notificationHandlerProvider.get();
  }
}
