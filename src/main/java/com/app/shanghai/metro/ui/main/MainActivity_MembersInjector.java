/*
 * Dagger members injector for MainActivity. It holds one provider for MainPresenter and one for
 * AppBaseInfoUtil, and each injectMembers call fills the activity's presenter and deviceInfo
 * fields from them, presenter first.
 */
package com.app.shanghai.metro.ui.main;

import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<AppBaseInfoUtil> deviceInfoProvider;

  public MainActivity_MembersInjector(
      Provider<MainPresenter> presenterProvider, Provider<AppBaseInfoUtil> deviceInfoProvider) {
    // These asserts check only when Java assertions are enabled. Otherwise a null provider fails
    // later, when injectMembers calls get on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider, Provider<AppBaseInfoUtil> deviceInfoProvider) {
    return new MainActivity_MembersInjector(presenterProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
  }
}
