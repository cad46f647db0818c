/*
 * Fills UserLocationService's package-visible mRequestManager field from a Provider, which is why
 * that field cannot be private. injectMembers rejects a null instance and then asks the provider
 * for a RequestManager on every call. The static injectMRequestManager does the same field write
 * without the null check.
 */
package com.ralvevex.app10152;

import com.ralvevex.app10152.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserLocationService_MembersInjector(Provider<RequestManager> mRequestManagerProvider) {
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  public static MembersInjector<UserLocationService> create(
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserLocationService_MembersInjector(mRequestManagerProvider);
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    // A null target fails at once with a clear message, not with a bare NullPointerException on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static void injectMRequestManager(
      UserLocationService instance, Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }
}
