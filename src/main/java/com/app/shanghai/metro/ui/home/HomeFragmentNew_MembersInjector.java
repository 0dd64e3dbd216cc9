/*
 * Dagger members injector for HomeFragmentNew. Each injectMembers call writes a fresh get() result
 * from the HomePresenter provider into the fragment's package-visible presenter field.
 */
package com.app.shanghai.metro.ui.home;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFragmentNew_MembersInjector implements MembersInjector<HomeFragmentNew> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragmentNew_MembersInjector(Provider<HomePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragmentNew> create(Provider<HomePresenter> presenterProvider) {
    return new HomeFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragmentNew instance) {
    // A null fragment fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
