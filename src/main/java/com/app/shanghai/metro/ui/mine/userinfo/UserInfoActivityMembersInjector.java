/*
 * Dagger members injector for UserInfoActivity: it keeps a provider of UserInfoPresenter and, on
 * each injection, takes a presenter from it and writes it into the activity's presenter field.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivityMembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter> presenterProvider;

  public UserInfoActivityMembersInjector(
      Provider<UserInfoPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter> presenterProvider) {
    return new UserInfoActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    injectActivity(instance);
  }

  /**
   * Throws NullPointerException for a null activity before the provider is touched. Each call asks
   * the provider again, so whether activities share a presenter depends on that provider.
   */
  public void injectActivity(UserInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
