/*
 * A Dagger factory that builds NingboQrCodePresenter. It constructs the presenter with an
 * ApiService taken from the provider, then runs the members injector on it. get and newInstance
 * both return a new presenter on every call; create is the static way to wire the two
 * dependencies.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.app.shanghai.metro.api.ApiService;

public final class NingboQrCodePresenter_Factory implements Factory<NingboQrCodePresenter> {
  private final MembersInjector<NingboQrCodePresenter> membersInjector;

  private final Provider<ApiService> presenterProvider;

  @Override
  public NingboQrCodePresenter get() {
    return newInstance();
  }

  public NingboQrCodePresenter_Factory(
      MembersInjector<NingboQrCodePresenter> membersInjector,
      Provider<ApiService> presenterProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null dependencies pass
    // through until first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public NingboQrCodePresenter newInstance() {
    // Member injection runs on the already constructed presenter, so injected fields are set after
    // the constructor has stored the ApiService.
    return MembersInjectors.injectMembers(membersInjector, new NingboQrCodePresenter(presenterProvider.get()));
  }

  public static Factory<NingboQrCodePresenter> create(
      MembersInjector<NingboQrCodePresenter> membersInjector,
      Provider<ApiService> presenterProvider) {
    return new NingboQrCodePresenter_Factory(membersInjector, presenterProvider);
  }
}
