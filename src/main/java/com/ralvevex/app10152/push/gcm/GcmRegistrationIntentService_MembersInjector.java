/*
 * Dagger members injector that fills the requestManager field of a GcmRegistrationIntentService
 * from the stored Provider. Calling create is the same as calling the constructor. The provider is
 * queried once per injectMembers call, so it alone decides whether instances share one
 * RequestManager.
 */
package com.ralvevex.app10152.push.gcm;

import com.ralvevex.app10152.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationIntentService_MembersInjector
    implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<RequestManager> requestManagerProvider;

  public GcmRegistrationIntentService_MembersInjector(
      Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(
      Provider<RequestManager> requestManagerProvider) {
    return new GcmRegistrationIntentService_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    // A null target fails fast with NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.requestManager = requestManagerProvider.get();
  }
}
