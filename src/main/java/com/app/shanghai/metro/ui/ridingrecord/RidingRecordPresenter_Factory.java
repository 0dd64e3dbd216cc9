/*
 * Dagger factory for RidingRecordPresenter. get() builds a new presenter from an ApiService taken
 * from apiProvider, then runs membersInjector on it, so each call returns a fresh, fully injected
 * instance.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RidingRecordPresenter_Factory implements Factory<RidingRecordPresenter> {
  private final MembersInjector<RidingRecordPresenter> membersInjector;

  private final Provider<ApiService> apiProvider;

  public RidingRecordPresenter_Factory(
      MembersInjector<RidingRecordPresenter> membersInjector, Provider<ApiService> apiProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise the arguments are stored
    // as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RidingRecordPresenter get() {
    // The constructor argument is supplied first; field and method injection through
    // membersInjector follows on the constructed object.
    return MembersInjectors.injectMembers(
        membersInjector, new RidingRecordPresenter(apiProvider.get()));
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static Factory<RidingRecordPresenter> create(
      MembersInjector<RidingRecordPresenter> membersInjector, Provider<ApiService> apiProvider) {
    return new RidingRecordPresenter_Factory(membersInjector, apiProvider);
  }
}
