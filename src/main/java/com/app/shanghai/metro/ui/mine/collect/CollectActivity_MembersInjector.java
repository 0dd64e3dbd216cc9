/*
 * Fills CollectActivity's presenter field from a Dagger provider, asking the provider once per
 * injectMembers call.
 */
package com.app.shanghai.metro.ui.mine.collect;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CollectActivity_MembersInjector implements MembersInjector<CollectActivity> {
  private final Provider<CollectPresenter> presenterProvider;

  public CollectActivity_MembersInjector(Provider<CollectPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectActivity> create(Provider<CollectPresenter> presenterProvider) {
    return new CollectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
