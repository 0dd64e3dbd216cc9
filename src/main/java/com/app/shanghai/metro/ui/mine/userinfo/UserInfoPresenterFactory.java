/*
 * Dagger factory that builds a UserInfoPresenter from a provided ApiService, then runs the given
 * members injector on it before returning it.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private final MembersInjector<UserInfoPresenter> membersInjector;
  private final Provider<ApiService> dataServiceProvider;

  public UserInfoPresenterFactory(
      MembersInjector<UserInfoPresenter> membersInjector,
      Provider<ApiService> dataServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public UserInfoPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserInfoPresenter(dataServiceProvider.get()));
  }

  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> membersInjector,
      Provider<ApiService> dataServiceProvider) {
    return new UserInfoPresenterFactory(membersInjector, dataServiceProvider);
  }
}
