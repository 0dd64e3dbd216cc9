/*
 * Dagger factory that builds a new ThirdCityPaySignPresenter on each get call, passing the
 * ApiService from apiProvider to its constructor and then running the members injector over the
 * new instance before returning it.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ThirdCityPaySignPresenterFactory implements Factory<ThirdCityPaySignPresenter> {
  private final MembersInjector<ThirdCityPaySignPresenter> membersInjector;

  private final Provider<ApiService> apiProvider;

  public ThirdCityPaySignPresenterFactory(
      MembersInjector<ThirdCityPaySignPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ThirdCityPaySignPresenter get() {
    // Constructor arguments are supplied first and members injection runs on the finished object,
    // so injected fields are not yet set inside the constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new ThirdCityPaySignPresenter(apiProvider.get()));
  }

  public static Factory<ThirdCityPaySignPresenter> create(
      MembersInjector<ThirdCityPaySignPresenter> membersInjector,
      Provider<ApiService> apiProvider) {
    return new ThirdCityPaySignPresenterFactory(membersInjector, apiProvider);
  }
}
