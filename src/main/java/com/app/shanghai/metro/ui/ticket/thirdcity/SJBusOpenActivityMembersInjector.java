/*
 * Dagger members injector that sets the presenter field of an SJBusOpenActivity to a
 * ThirdCityUnionPresenter, taking it from the supplied provider each time injectMembers runs.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SJBusOpenActivityMembersInjector
    implements MembersInjector<SJBusOpenActivity> {
  private final Provider<ThirdCityUnionPresenter> provider;

  public SJBusOpenActivityMembersInjector(Provider<ThirdCityUnionPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SJBusOpenActivity> create(
      Provider<ThirdCityUnionPresenter> provider) {
    return new SJBusOpenActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(SJBusOpenActivity instance) {
    // A null target is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
