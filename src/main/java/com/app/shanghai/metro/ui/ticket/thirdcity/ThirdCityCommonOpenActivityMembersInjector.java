/*
 * Dagger members injector that sets the presenter field of a ThirdCityCommonOpenActivity to a
 * ThirdCityPaySignPresenter obtained from the provider given at construction or through create.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdCityCommonOpenActivityMembersInjector
    implements MembersInjector<ThirdCityCommonOpenActivity> {
  private final Provider<ThirdCityPaySignPresenter> provider;

  public ThirdCityCommonOpenActivityMembersInjector(Provider<ThirdCityPaySignPresenter> provider) {
    // The check is a Java assert, so it fails only with assertions enabled; otherwise a null
    // provider fails later in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ThirdCityCommonOpenActivity> create(
      Provider<ThirdCityPaySignPresenter> provider) {
    return new ThirdCityCommonOpenActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ThirdCityCommonOpenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
