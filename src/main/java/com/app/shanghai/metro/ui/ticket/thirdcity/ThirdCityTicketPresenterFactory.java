/*
 * Dagger factory for ThirdCityTicketPresenter: every get call constructs a fresh presenter with
 * the ApiService supplied by apiProvider, then passes it through the members injector and returns
 * the injected instance.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ThirdCityTicketPresenterFactory implements Factory<ThirdCityTicketPresenter> {
  private final MembersInjector<ThirdCityTicketPresenter> membersInjector;

  private final Provider<ApiService> apiProvider;

  public ThirdCityTicketPresenterFactory(
      MembersInjector<ThirdCityTicketPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    // Null checks use assert, so they only run with assertions enabled; create simply forwards to
    // this constructor.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ThirdCityTicketPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ThirdCityTicketPresenter(apiProvider.get()));
  }

  public static Factory<ThirdCityTicketPresenter> create(
      MembersInjector<ThirdCityTicketPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    return new ThirdCityTicketPresenterFactory(membersInjector, apiProvider);
  }
}
