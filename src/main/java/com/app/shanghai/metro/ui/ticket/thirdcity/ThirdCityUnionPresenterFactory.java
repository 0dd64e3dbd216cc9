/*
 * Dagger factory that, on each get, creates a ThirdCityUnionPresenter from the ApiService the
 * provider returns and then applies the members injector to it; create is a static shortcut for
 * the constructor.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ThirdCityUnionPresenterFactory implements Factory<ThirdCityUnionPresenter> {
  private final MembersInjector<ThirdCityUnionPresenter> membersInjector;

  private final Provider<ApiService> apiProvider;

  public ThirdCityUnionPresenterFactory(
      MembersInjector<ThirdCityUnionPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ThirdCityUnionPresenter get() {
    // apiProvider.get() is called per get, so each presenter receives whatever ApiService the
    // provider hands out at that moment.
    return MembersInjectors.injectMembers(
        membersInjector, new ThirdCityUnionPresenter(apiProvider.get()));
  }

  public static Factory<ThirdCityUnionPresenter> create(
      MembersInjector<ThirdCityUnionPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    return new ThirdCityUnionPresenterFactory(membersInjector, apiProvider);
  }
}
