/*
 * A Dagger factory that builds SuZhouOpenPresenter. It constructs the presenter with an ApiService
 * from the provider, then applies the members injector. get and newInstance each return a new
 * presenter; create is the static way to wire both dependencies.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.app.shanghai.metro.api.ApiService;

public final class SuZhouOpenPresenter_Factory implements Factory<SuZhouOpenPresenter> {
  private final MembersInjector<SuZhouOpenPresenter> membersInjector;

  private final Provider<ApiService> dataManagerProvider;

  @Override
  public SuZhouOpenPresenter get() {
    return newInstance();
  }

  public SuZhouOpenPresenter_Factory(
      MembersInjector<SuZhouOpenPresenter> membersInjector,
      Provider<ApiService> dataManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null dependency surfaces
    // only when newInstance runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public SuZhouOpenPresenter newInstance() {
    // Member injection runs on the constructed presenter, after its constructor has stored the
    // ApiService.
    return MembersInjectors.injectMembers(membersInjector, new SuZhouOpenPresenter(dataManagerProvider.get()));
  }

  public static Factory<SuZhouOpenPresenter> create(
      MembersInjector<SuZhouOpenPresenter> membersInjector,
      Provider<ApiService> dataManagerProvider) {
    return new SuZhouOpenPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
